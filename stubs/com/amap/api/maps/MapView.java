/*
 * Stand-in for the AMap SDK's map view: a plain FrameLayout that holds its AMap object (markers,
 * camera, listeners) and shows an opened info window; no map is drawn. Not the vendor's code.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout
{
	private final AMap mMap = new AMap(this);

	public MapView(Context context)
	{
		super(context);
	}

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 无地图数据需要恢复
	 */
	public void onCreate(Bundle savedInstanceState)
	{
	}

	/**
	 * 没有地图画面，暂停、恢复、销毁都无事可做
	 */
	public void onResume()
	{
	}

	public void onPause()
	{
	}

	public void onDestroy()
	{
	}

	public AMap getMap()
	{
		return mMap;
	}
}
