/* Stand-in for the AMap SDK's my-location style: nothing is drawn, so the style is accepted only. Not the vendor's code. */
package com.amap.api.maps.model;

public class MyLocationStyle
{
	public MyLocationStyle myLocationIcon(BitmapDescriptor icon)
	{
		return this;
	}

	public MyLocationStyle strokeColor(int color)
	{
		return this;
	}

	public MyLocationStyle strokeWidth(float width)
	{
		return this;
	}
}
