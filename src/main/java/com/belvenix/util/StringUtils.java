/*
 * A static string helper: isBlank treats null, and anything trim() empties such as spaces or tabs,
 * as blank.
 */
package com.belvenix.util;

/**
 * 名称：StringUtils.java
 * 描述：字符串工具类。
 */
public class StringUtils {

	/**
	 * null、空串或只有空白字符时为true。
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
