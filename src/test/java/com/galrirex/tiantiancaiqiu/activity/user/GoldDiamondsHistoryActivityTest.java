/*
 * Checks the gold and diamond history screen, whose ViewPager holds one list per currency. Each
 * row is read back as title, time, signed amount and the amount's text colour, so the checks tell
 * gains from spends by both sign and colour.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import static com.galrirex.tiantiancaiqiu.testing.Accounts.*;
import static com.galrirex.tiantiancaiqiu.testing.Env.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;
import com.galrirex.tiantiancaiqiu.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldDiamondsHistoryActivityTest {

  /**
   * Each pager child is one page, and list finds its ListView.
   */
  private static ListView page(ViewPager vp, int index) {
    return list(vp.getChildAt(index));
  }

  /** Action, time, amount and the amount's colour of a row. */
  private static String line(ListView lv, int position) {
    View row = row(lv, position);
    return text(row, R.id.tv_history_title, R.id.tv_history_date, R.id.tv_my_money)
        + "|" + Integer.toHexString(((TextView) row.findViewById(R.id.tv_my_money)).getCurrentTextColor());
  }

  @Test
  public void goldAndDiamondPagesListTheChangesWithTheirSigns() {
    // One diamond spend is added before opening, so the diamond page must show it next to the
    // entries the server already has.
    logIn().addDiamond(-10, 2, "购买体力药水");
    ViewPager vp = open(GoldDiamondsHistoryActivity.class).findViewById(R.id.vp_history);
    // Both pages fill in later, so the wait needs two children with four rows on each.
    until("both logs", () -> vp.getChildCount() == 2 && page(vp, 0).getCount() == 4 && page(vp, 1).getCount() == 4);
    assertEquals("竞猜奖励|2016-06-12 21:50:00|+300金币|ff2e9952", line(page(vp, 0), 1));
    assertEquals("发起对猜|2016-06-11 19:30:00|-200金币|ffff6600", line(page(vp, 0), 2));
    String bought = line(page(vp, 1), 1);
    // The test does not fix this entry's time, so only its title, amount and colour are compared.
    assertTrue(bought, bought.startsWith("购买体力药水|") && bought.endsWith("|-10钻石|ffff6600"));
    assertEquals("充值|2016-06-10 12:00:00|+60钻石|ff2e9952", line(page(vp, 1), 3));
  }
}
