/*
 * Wraps one private SharedPreferences file of boolean flags. The constructor binds the file, whose
 * name joins the app package, a shared prefix and the caller's suffix. The methods then store,
 * read or list those flags.
 */
package com.belvenix.printo2s;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 名称：PrintStringSharePreferenceUtil.java
 * 描述：对SharedPreferences的简化操作工具类。
 *
 */
public class PrintStringSharePreferenceUtil {
private PrintStringSharePreferenceUtil(){
		
	}

	/**
	 * 文件名称
	 */
	public static String SHAREDPREFERENCENAME = "printshareperfacename";
	
	/**
	 * Bound once in the public constructor and used by every method.
	 */
	SharedPreferences sharedPreferences = null;
	
	/**
	 * 构造方法。
	 * @param context 上下文
	 * @param preferencename 偏好设置文件名称
	 */
	public PrintStringSharePreferenceUtil(Context context, String preferencename) {
		// For example, package com.x with suffix a gives the file com.xprintshareperfacenamea.
		sharedPreferences = context.getSharedPreferences(context.getPackageName()+SHAREDPREFERENCENAME+preferencename, Context.MODE_PRIVATE);
	}
	
	/**
	 * 将这个偏好设置存入到共享偏好设置文件中。
	 * @param key 键
	 * @param value 值
	 */
	public void savePreference(String key, final boolean value) {
		// commit writes synchronously; its success flag is not returned.
		this.sharedPreferences.edit().putBoolean(key, value).commit();
	}
	
	/**
	 * 根据键获得值。
	 * @param key 键
	 */
	public boolean getValue(String key) {
		// Keys that were never saved read as false.
		return this.sharedPreferences.getBoolean(key, false);
	}
	public Map<String, Boolean> getValueMap()
	{
		Map<String,Boolean> maps = new HashMap<String, Boolean>();
		try {
			maps =(Map<String, Boolean>) this.sharedPreferences.getAll();
		} catch (Exception e) {}
		return maps;
	}
}
