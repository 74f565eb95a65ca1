/*
 * Static helpers for display text: coin amounts, app meta-data, message ids, width counting, phone
 * checks and null-safe conversions.
 */
package com.galrirex.tiantiancaiqiu.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * 字符串工具：金额显示、长度计算、手机号校验等
 */
public class StrUtil {

	/** 金币显示：一万及以上以“万”为单位保留两位小数（舍去），如 28990 -> 2.89万 */
	public static String Str4FormTowf(int amount) {
		// Rounding toward zero also applies to negatives: -28990 gives -2.89万.
		if (Math.abs(amount) < 10000)
			return Integer.toString(amount);
		BigDecimal b = new BigDecimal(amount).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN);
		return b.toPlainString() + "万";
	}

	/** 读取 application 的 meta-data，没有时返回 "" */
	public static String getAppMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle or key, or any lookup exception, ends in the empty
			// string.
			if (info.metaData != null && info.metaData.get(key) != null)
				return String.valueOf(info.metaData.get(key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 每条聊天消息的唯一编号 */
	public static String getWSUniqueID() {
		// With the dashes stripped, 32 hex characters remain.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 显示长度：中文等全角字符记 1，英文数字记 0.5 */
	public static double getStringLength(String str) {
		if (str == null)
			return 0;
		double len = 0;
		for (int i = 0; i < str.length(); i++) {
			// Chars below 0x80 count half, so "ab中" measures 2.0.
			len += str.charAt(i) < 0x80 ? 0.5 : 1;
		}
		return len;
	}

	/** 11 位手机号 */
	public static boolean isPhone(String str) {
		// Surrounding spaces are trimmed before matching a 1 followed by exactly ten digits.
		return str != null && str.trim().matches("^1\\d{10}$");
	}

	public static String getString(String str) {
		return str == null ? "" : str;
	}

	public static int toInt(String str) {
		return StringUtils.toInt(str, 0);
	}
}
