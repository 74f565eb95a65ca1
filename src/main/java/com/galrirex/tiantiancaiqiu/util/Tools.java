/*
 * Static helpers for app version lookup, local-time date formatting, click throttling, password
 * hashing, and capturing a view into a PNG file. Version lookups read the package info and fall
 * back to BuildConfig values. Date helpers build a new SimpleDateFormat with Locale.CHINA on each
 * call and turn parse failures into defaults.
 */
package com.galrirex.tiantiancaiqiu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galrirex.tiantiancaiqiu.BuildConfig;
import com.galrirex.tiantiancaiqiu.base.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 版本、时间格式、防连点、截图等工具
 */
public class Tools {

	/** 两次点击的最小间隔 */
	private static final long CLICK_SPACE = 1000L;

	private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	public static int getAppVersionCode() {
		try {
			Context c = AppContext.getInstance();
			int code = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
			// A lookup exception and a non-positive code both fall back to the build constant.
			if (code > 0)
				return code;
		} catch (Exception e) {
		}
		return BuildConfig.VERSION_CODE;
	}

	public static String getAppVersionName() {
		return getAppVersionName(AppContext.getInstance());
	}

	public static String getAppVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// Null or empty version names fall back in the same way.
			if (name != null && name.length() > 0)
				return name;
		} catch (Exception e) {
		}
		return BuildConfig.VERSION_NAME;
	}

	/** millis 早于今天 0 点，即今天第一次 */
	public static boolean isDayFirst(long millis) {
		// This is today's local midnight; anything earlier counts as a previous day.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return millis < today.getTimeInMillis();
	}

	/** 距上次点击超过间隔时为 true */
	public static boolean LongSpace(long now, long last) {
		return LongSpace(now, last, CLICK_SPACE);
	}

	public static boolean LongSpace(long now, long last, long space) {
		// The comparison is strict: with the default 1000 ms, a gap of exactly 1000 ms still
		// returns false.
		return now - last > space;
	}

	/** 秒数显示为 mm:ss */
	public static String getCountdownMin(int seconds) {
		if (seconds < 0)
			seconds = 0;
		// 125 seconds gives 02:05; minutes are not capped, so 6000 gives 100:00.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** 日期文本转毫秒，解析失败返回 0 */
	public static long getStringToLong(String date, String pattern) {
		try {
			// A null or unparsable date lands in the catch and returns 0.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** 日期文本换格式，解析失败原样返回 */
	public static String getStringToStr(String date, String fromPattern, String toPattern) {
		try {
			Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
			return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
		} catch (Exception e) {
			return date == null ? "" : date;
		}
	}

	/** 日期对应的星期，如 " 星期五" */
	public static String getWeekStrFormat(String date, String pattern) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK
			// directly.
			return " " + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return "";
		}
	}

	/** 今天/明天/后天/昨天，其他日期显示 MM月dd日 */
	public static String showTodayAround(long millis) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long diff = millis - today.getTimeInMillis();
		// Whole days from today's midnight, floored so that times before it go negative: yesterday
		// at 10:00 is about -0.58 days, which gives -1.
		int days = (int) Math.floor(diff / (24 * 60 * 60 * 1000.0));
		switch (days) {
			case -1:
				return "昨天";
			case 0:
				return "今天";
			case 1:
				return "明天";
			case 2:
				return "后天";
			default:
				return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(millis));
		}
	}

	/** 秒级时间戳格式化 */
	public static String mathTimeToFormat(int seconds, String pattern) {
		// Multiplying by a long avoids int overflow for any value above 2,147,483 seconds.
		return mathLongTimeToFormat(seconds * 1000L, pattern);
	}

	public static String mathLongTimeToFormat(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/** 发送给服务器前的密码处理：MD5 */
	public static String putPwdSign(String password) {
		// Null hashes as the empty string; the bytes use the platform default charset.
		return Md5.md5((password == null ? "" : password).getBytes());
	}

	/** 截取界面（去掉状态栏） */
	public static Bitmap getViewBitmap(View view, int statusBarHeight) {
		int w = view.getWidth();
		// The status bar strip is dropped from the height, e.g. 1920 minus 72 gives a bitmap 1848
		// pixels high.
		int h = view.getHeight() - statusBarHeight;
		if (w <= 0 || h <= 0)
			return null;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting up by the status bar height draws that strip above the canvas, so it is clipped
		// away.
		canvas.translate(0, -statusBarHeight);
		view.draw(canvas);
		return bitmap;
	}

	/** 保存为 PNG 文件 */
	public static boolean savePic(Bitmap bitmap, String path) {
		if (bitmap == null || path == null)
			return false;
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			// Parent directories are created when needed; if that fails, opening the stream throws
			// and the method returns false.
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			fos = new FileOutputStream(file);
			// The result is compress's own success flag; the quality value has no effect on
			// lossless PNG.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
		}
	}
}
