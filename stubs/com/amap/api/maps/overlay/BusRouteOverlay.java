/* Stand-in for the AMap SDK's bus route overlay (see RouteOverlay). Not the vendor's code. */
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

public class BusRouteOverlay extends RouteOverlay
{
	/**
	 * Context and path are ignored; AMap's overlay draws the path.
	 */
	public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint target)
	{
		super(map, start, target);
	}
}
