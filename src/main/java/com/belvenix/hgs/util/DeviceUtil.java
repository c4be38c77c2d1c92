/*
 * Adds a lookup of this app's own package information to the inherited device helpers, returning
 * null if the lookup fails.
 */
package com.belvenix.hgs.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 设备与应用信息工具，在 com.belvenix.util.DeviceUtil 之上加入本应用的包信息。
 */
public class DeviceUtil extends com.belvenix.util.DeviceUtil {

	/**
	 * 本应用的包信息（versionName 等），取不到时为null。
	 */
	public static PackageInfo getAppInfo(Context context) {
		try {
			// Flags 0 requests only the basic fields.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
