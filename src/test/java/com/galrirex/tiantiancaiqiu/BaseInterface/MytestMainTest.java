/*
 * Runs mytest.main with standard output captured and checks the printed lines of its rounding and
 * 万 formatting.
 */
package com.galrirex.tiantiancaiqiu.BaseInterface;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.*;
import org.junit.Test;

public class MytestMainTest {

  @Test
  public void mainPrintsItsRoundingLines() throws Exception {
    PrintStream out = System.out;
    Locale locale = Locale.getDefault();
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try {
      // Locale.ROOT makes the decimal separator '.', and the finally block restores the stream and
      // the locale even if main throws.
      Locale.setDefault(Locale.ROOT);
      System.setOut(new PrintStream(buf, true, "UTF-8"));
      mytest.main(new String[0]);
    } finally {
      System.setOut(out);
      Locale.setDefault(locale);
    }
    List<String> lines = Arrays.asList(buf.toString("UTF-8").split("\n"));
    // 2.299895 to 2 places: CEILING, DOWN, FLOOR, HALF_DOWN, HALF_EVEN, HALF_UP, UP
    assertEquals(Arrays.asList("=====/tests.jpg", "=====2.3", "=====2.29", "=====2.29", "=====2.3", "=====2.3", "=====2.3", "=====2.3"),
        lines.subList(0, 8));
    // Index 8 is skipped; indexes 9 to 15 show the same rounding modes, each printed with two
    // decimal places.
    assertEquals(Arrays.asList("====1=2.30", "====1=2.29", "====1=2.29", "====1=2.30", "====1=2.30", "====1=2.30", "====1=2.30"),
        lines.subList(9, 16));
    // Counted from the end: 25000 prints as 2.50万 and 28900 as 2.89万, which is the amount divided
    // by 10000 with two decimals.
    assertEquals("====25000=2.50万", lines.get(lines.size() - 9));
    assertEquals("====28900=2.89万", lines.get(lines.size() - 2));
  }
}
