/* Stand-in for the AMap SDK's marker icon: nothing is drawn, so it keeps only its resource id. Not the vendor's code. */
package com.amap.api.maps.model;

public class BitmapDescriptor
{
	final int mResId;

	BitmapDescriptor(int resId)
	{
		mResId = resId;
	}
}
