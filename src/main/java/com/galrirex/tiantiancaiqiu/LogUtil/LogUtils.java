/*
 * Thin wrappers over android.util.Log that drop every message unless BuildConfig.LOG_DEBUG is
 * true. The forms without a tag use the fixed TAG. String.valueOf turns a null message into the
 * text "null".
 */
package com.galrirex.tiantiancaiqiu.LogUtil;

import android.util.Log;

import com.galrirex.tiantiancaiqiu.BuildConfig;

/**
 * 日志输出，仅在 BuildConfig.LOG_DEBUG 为 true 时打印
 */
public class LogUtils {

	private static final String TAG = "tiantiancaiqiu";

	/** 也接受非字符串（如 HttpRequestBase 里拼接后比较得到的 boolean） */
	public static void i(Object msg) {
		i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.LOG_DEBUG)
			Log.i(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.LOG_DEBUG)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		if (BuildConfig.LOG_DEBUG)
			Log.e(TAG, String.valueOf(msg));
	}
}
