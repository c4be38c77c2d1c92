package com.belvenix.util;

import java.util.List;

/**
 * 名称：ListUtils.java
 * 描述：List 工具类。
 */
public class ListUtils {

	/**
	 * 列表大小，null 时为0。
	 */
	public static <V> int getSize(List<V> sourceList) {
		// Lets callers size server lists without a separate null check.
		return sourceList == null ? 0 : sourceList.size();
	}
}
