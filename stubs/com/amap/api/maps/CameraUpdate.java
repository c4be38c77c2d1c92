/* Stand-in for the AMap SDK's camera change: the camera position it moves to. Not the vendor's code. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate
{
	private final CameraPosition mPosition;

	CameraUpdate(CameraPosition position)
	{
		mPosition = position;
	}

	CameraPosition getCameraPosition()
	{
		return mPosition;
	}
}
