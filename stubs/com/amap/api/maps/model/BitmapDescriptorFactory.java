/* Stand-in for the AMap SDK's marker-icon factory. Not the vendor's code. */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory
{
	public static BitmapDescriptor fromResource(int resId)
	{
		return new BitmapDescriptor(resId);
	}
}
