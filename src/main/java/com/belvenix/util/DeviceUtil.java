package com.belvenix.util;

import android.os.Build;

/**
 * 名称：DeviceUtil.java
 * 描述：设备信息工具类。
 */
public class DeviceUtil {

	/**
	 * 系统 SDK 版本号。
	 */
	public static int getAndroidSDKVersion() {
		// Compare with Build.VERSION_CODES before calling newer APIs.
		return Build.VERSION.SDK_INT;
	}
}
