package com.belvenix.hgs.util;

import com.google.gson.Gson;

/**
 * 接口数据 JSON 与对象互转用的 Gson。
 */
public class GsonParser {

	public static Gson create() {
		// Returns a new Gson with default settings on each call. JSON keys are matched to the Java
		// field names.
		return new Gson();
	}
}
