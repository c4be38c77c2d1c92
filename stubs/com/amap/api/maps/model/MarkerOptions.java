/* Stand-in for the AMap SDK's marker options. Not the vendor's code. */
package com.amap.api.maps.model;

public class MarkerOptions
{
	LatLng mPosition;
	String mTitle;
	String mSnippet;
	BitmapDescriptor mIcon;

	public MarkerOptions position(LatLng position)
	{
		mPosition = position;
		return this;
	}

	public MarkerOptions title(String title)
	{
		mTitle = title;
		return this;
	}

	public MarkerOptions snippet(String snippet)
	{
		mSnippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon)
	{
		mIcon = icon;
		return this;
	}
}
