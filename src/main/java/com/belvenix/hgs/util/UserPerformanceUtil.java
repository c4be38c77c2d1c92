/*
 * Saves the signed-in Consumer as a single JSON string in a private preferences file and reads it
 * back. Both directions go through GsonParser.create, so what saveUserInfo writes is what
 * getUserInfo parses.
 */
package com.belvenix.hgs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvenix.hgs.vo.Consumer;

/**
 * 登录用户信息，以 JSON 保存在 SharedPreferences 中。
 * 未登录时返回 userId 为空的 Consumer，不返回null。
 */
public class UserPerformanceUtil {

	private static final String PREFERENCES_NAME = "userInfo";
	private static final String KEY_CONSUMER = "consumer";

	public static void saveUserInfo(Context context, Consumer consumer) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(KEY_CONSUMER, GsonParser.create().toJson(consumer));
		// commit writes synchronously, so a getUserInfo call made right after this one sees the
		// new value.
		editor.commit();
	}

	public static Consumer getUserInfo(Context context) {
		String json = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
				.getString(KEY_CONSUMER, null);
		if (StringUtils.isBlank(json)) {
			return new Consumer();
		}
		// Each call parses with a fresh GsonParser.create instance, so the Consumer field names
		// have to stay in step with what saveUserInfo wrote.
		return GsonParser.create().fromJson(json, Consumer.class);
	}
}
