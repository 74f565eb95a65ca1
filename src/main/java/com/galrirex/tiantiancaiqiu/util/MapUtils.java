/*
 * Copies a string map into key order; null or empty input is returned unchanged.
 */
package com.galrirex.tiantiancaiqiu.util;

import java.util.Map;
import java.util.TreeMap;

public class MapUtils {

	/** 按 key 升序排列 */
	public Map<String, String> sortMapByKey(Map<String, String> map) {
		if (map == null || map.isEmpty())
			return map;
		return new TreeMap<String, String>(map);
	}
}
