/*
 * Keeps the latest fix in one field and pings the handler with an empty message of what 0, so the
 * handler must call getMlocation to read it. Updates arrive on the main looper until deactivate is
 * called.
 */
package com.belvenix.hgs.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 手机定位：创建时先取最后已知位置，再监听系统定位；每次得到位置都保存并通知 Handler。
 * 没有定位权限或定位服务时不报错，getMlocation() 保持为null。
 */
public class MapPhoneLocationHelper implements LocationListener {

	private LocationManager mLocationManager;
	private Handler mHandler;
	private Location mLocation;

	public MapPhoneLocationHelper(Context context, Handler handler) {
		mHandler = handler;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A missing location permission throws here; the refusal ends the loop, so later providers
		// are neither read nor registered.
		try {
			for (String provider : mLocationManager.getProviders(true)) {
				Location last = mLocationManager.getLastKnownLocation(provider);
				// Keeps the newest cached fix across providers by its time.
				if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
					mLocation = last;
				}
				// Minimum of 5000 ms and 10 m between updates.
				mLocationManager.requestLocationUpdates(provider, 5000, 10, this,
						Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// 没有定位权限
			e.printStackTrace();
		}
		if (mLocation != null) {
			mHandler.sendEmptyMessage(0);
		}
	}

	public Location getMlocation() {
		return mLocation;
	}

	/**
	 * 停止定位。
	 */
	public void deactivate() {
		mLocationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Replaces the stored fix without comparing it to the earlier one.
		mLocation = location;
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
