/*
 * Hashes bytes with MD5 and hex-encodes the 16-byte digest; any exception, null input included,
 * yields an empty string.
 */
package com.galrirex.tiantiancaiqiu.util;

import java.security.MessageDigest;

/**
 * MD5 摘要，32 位小写十六进制
 */
public class Md5 {

	public static String md5(byte[] input) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(input);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking makes the byte unsigned and %02x pads it, so -1 gives "ff" and 5 gives
				// "05".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
