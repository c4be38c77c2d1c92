/*
 * Reports whether the device has an active network connection.
 */
package com.belvenix.hgs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用。
 */
public class IsNetwork {

	public static boolean isNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No default network gives null, and so false.
		return info != null && info.isConnected();
	}
}
