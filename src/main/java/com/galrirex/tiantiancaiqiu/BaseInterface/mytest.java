/*
 * A console program that prints sample results to standard output. It prints a path substring,
 * then one fixed value rounded to two decimals under seven BigDecimal rounding modes. It then
 * prints the whole-day difference between a fixed timestamp and today, and finally
 * StrUtil.Str4FormTowf output for amounts near 23000 to 29000.
 */
package com.galrirex.tiantiancaiqiu.BaseInterface;

import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.Tools;

import java.math.BigDecimal;
import java.util.Calendar;

public class mytest {

	public static void main(String[] args) {

		
		String file_name = "sdfjsld" + "/jfsldjfl" + "/tests.jpg";
		// lastIndexOf("/") points at the slash itself, so the printed tail keeps it: "/tests.jpg".
		System.out.print("=====" + file_name.substring(file_name.lastIndexOf("/")));
		
		
		
		double d_gold = 2.299895;
		// The BigDecimal(double) constructor takes the exact binary value of the double. At two
		// decimals the dropped part here is well above half a cent, so CEILING, HALF_DOWN,
		// HALF_EVEN, HALF_UP and UP give 2.30, while DOWN and FLOOR give 2.29.
		BigDecimal b = new BigDecimal(d_gold);
		double f2 = b.setScale(2, BigDecimal.ROUND_CEILING).doubleValue();
		double f3 = b.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
		double f4 = b.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();

		
		double f5 = b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
		double f6 = b.setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
		double f7 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		double f8 = b.setScale(2, BigDecimal.ROUND_UP).doubleValue();

		// String.valueOf drops trailing zeros, so 2.30 prints as "2.3".
		System.out.print("\n=====" + String.valueOf(f2));
		System.out.print("\n=====" + String.valueOf(f3));
		System.out.print("\n=====" + String.valueOf(f4));
		System.out.print("\n=====" + String.valueOf(f5));
		
		System.out.print("\n=====" + String.valueOf(f6));
		System.out.print("\n=====" + String.valueOf(f7));
		System.out.print("\n=====" + String.valueOf(f8));
		
		
		
		System.out.print("\n==========================================================");
		// "%.2f" always prints two decimals, for example "2.30", with the decimal separator taken
		// from the default locale.
		System.out.print("\n====1=" + String.format("%.2f", f2).toString());
		System.out.print("\n====1=" + String.format("%.2f", f3).toString());
		System.out.print("\n====1=" + String.format("%.2f", f4).toString());

		System.out.print("\n====1=" + String.format("%.2f", f5).toString());
		System.out.print("\n====1=" + String.format("%.2f", f6).toString());
		System.out.print("\n====1=" + String.format("%.2f", f7).toString());
		System.out.print("\n====1=" + String.format("%.2f", f8).toString());
		System.out.print("\n==========================================================");

		long nowtime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(nowtime);
		System.out.print("\n====nowtime=" + nowtime);

		Calendar today = Calendar.getInstance();

		Calendar old = Calendar.getInstance();
		old.setTimeInMillis(Tools.getStringToLong("2015-12-10 01:25:52", "yyyy-MM-dd HH:mm:ss"));

		// Both calendars are moved to the start of their day so that the subtraction below counts
		// whole days.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		old.set(Calendar.HOUR_OF_DAY, 0);
		old.set(Calendar.MINUTE, 0);
		old.set(Calendar.SECOND, 0);

		// 毫秒ms
		System.out.print("\n====old=" + old.getTimeInMillis() + "==today=" + today.getTimeInMillis());
		// Integer division by 86,400,000 ms truncates toward zero. For example, a difference of
		// exactly -86,400,000 gives -1, while -43,200,000 gives 0.
		long intervalMilli = (old.getTimeInMillis() - today.getTimeInMillis());
		int xcts = (int) (intervalMilli / (24 * 60 * 60 * 1000));

		System.out.print("\n====xcts=" + xcts + "==intervalMilli=" + intervalMilli);
		// Only differences of 0, -1 and 1 print a label; any other value prints just the number
		// above.
		if (0 == xcts) {
			System.out.print("\n====xcts=今日");
		}
		if (-1 == xcts) {
			System.out.print("\n====xcts=昨日");
		}
		if (1 == xcts) {
			System.out.print("\n====xcts=明日");
		}

		System.out.print("\n====25000=" + StrUtil.Str4FormTowf(25000));
		System.out.print("\n====26000=" + StrUtil.Str4FormTowf(26000));
		System.out.print("\n====27000=" + StrUtil.Str4FormTowf(27000));
		System.out.print("\n====24000=" + StrUtil.Str4FormTowf(24000));
		System.out.print("\n====23000=" + StrUtil.Str4FormTowf(23000));
		System.out.print("\n====28000=" + StrUtil.Str4FormTowf(28000));

		System.out.print("\n====29000=" + StrUtil.Str4FormTowf(29000));
		System.out.print("\n====28900=" + StrUtil.Str4FormTowf(28990));
		System.out.print("\n====29000=" + StrUtil.Str4FormTowf(29000));

	}

}
