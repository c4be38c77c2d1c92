/* Stand-in for the AMap SDK's marker: the options it was added with, on its map. Not the vendor's code. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker
{
	private final AMap mMap;
	private final MarkerOptions mOptions;

	public Marker(AMap map, MarkerOptions options)
	{
		mMap = map;
		mOptions = options;
	}

	public String getTitle()
	{
		return mOptions.mTitle;
	}

	public String getSnippet()
	{
		return mOptions.mSnippet;
	}

	public LatLng getPosition()
	{
		return mOptions.mPosition;
	}

	/**
	 * 图标的资源id（测试用）
	 */
	public int getIconResId()
	{
		return mOptions.mIcon == null ? 0 : mOptions.mIcon.mResId;
	}

	public void remove()
	{
		mMap.removeMarker(this);
	}
}
