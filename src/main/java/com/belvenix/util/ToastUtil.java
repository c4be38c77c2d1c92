package com.belvenix.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 名称：ToastUtil.java
 * 描述：Toast 的工具类。
 *
 */
public class ToastUtil {

	/**
	 * 显示一个短的Toast对象信息。
	 * @param c 上下文
	 * @param text 内容文本
	 */
	public static void showShortToast(Context c, String text) {
		// Must be called on a thread with a Looper, normally the main thread.
		Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
	}
}
