/* Stand-in for the AMap SDK's camera-change factory. Not the vendor's code. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory
{
	public static CameraUpdate newCameraPosition(CameraPosition position)
	{
		return new CameraUpdate(position);
	}
}
