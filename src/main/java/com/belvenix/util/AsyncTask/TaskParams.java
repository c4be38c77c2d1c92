/*
 * Named task parameters kept in a LinkedHashMap, so iteration follows insertion order. Putting an
 * existing key again replaces its value but keeps its first position.
 */
package com.belvenix.util.AsyncTask;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 名称：TaskParams.java
 * 描述：任务参数，按名称保存的键值对（保持放入的顺序）。
 */
public class TaskParams {

	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void put(String key, Object value) {
		params.put(key, value);
	}

	/**
	 * 以字符串取出参数，没有该参数时为null。
	 */
	public String getString(String key) {
		Object value = params.get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * Returns the map's live entry view, so changes made through it change these parameters.
	 */
	public Set<Map.Entry<String, Object>> getEntrySet() {
		return params.entrySet();
	}
}
