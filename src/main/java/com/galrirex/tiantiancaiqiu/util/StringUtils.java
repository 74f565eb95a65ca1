/*
 * Null-tolerant string tests (blank, URL) and lenient integer conversion with a fallback value.
 */
package com.galrirex.tiantiancaiqiu.util;

import java.util.regex.Pattern;

/**
 * 字符串判断与转换
 */
public class StringUtils {

	private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);

	/** null、空串或只有空白时为 true */
	public static boolean isEmpty(CharSequence input) {
		if (input == null || input.length() == 0)
			return true;
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// Only space, tab, CR and LF count as blank; any other character, other whitespace
			// included, makes the input non-empty.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n')
				return false;
		}
		return true;
	}

	public static boolean isUrl(String str) {
		// The text is trimmed, then must start with http, https or ftp (any case) followed by
		// "://".
		return str != null && URL.matcher(str.trim()).matches();
	}

	/** 转为整数，失败返回 defValue */
	public static int toInt(Object obj, int defValue) {
		if (obj == null)
			return defValue;
		if (obj instanceof Number)
			return ((Number) obj).intValue();
		try {
			return Integer.parseInt(obj.toString().trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int toInt(Object obj) {
		return toInt(obj, 0);
	}
}
