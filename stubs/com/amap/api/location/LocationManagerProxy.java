/*
 * Stand-in for the AMap location SDK's manager: there is no location device, it reports a set
 * position (Guiyang by default; tests set another with setLocation). Not the vendor's code.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy
{
	private static double sLatitude = 26.647661;// 贵阳
	private static double sLongitude = 106.630153;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static LocationManagerProxy getInstance(Context context)
	{
		return new LocationManagerProxy();
	}

	/**
	 * 设置以后请求定位时报告的位置（测试用）
	 */
	public static void setLocation(double latitude, double longitude)
	{
		sLatitude = latitude;
		sLongitude = longitude;
	}

	/**
	 * 在主线程上报告一次当前设置的位置
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener)
	{
		final AMapLocation location = new AMapLocation(provider);
		location.setLatitude(sLatitude);
		location.setLongitude(sLongitude);
		location.setTime(System.currentTimeMillis());
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onLocationChanged(location);
			}
		});
	}

	/**
	 * 停止定位：尚未报告的位置不再报告
	 */
	public void removeUpdates(AMapLocationListener listener)
	{
		// Ignores listener and drops all pending reports; AMap's stops only that listener.
		mHandler.removeCallbacksAndMessages(null);
	}

	public void destroy()
	{
		mHandler.removeCallbacksAndMessages(null);
	}
}
