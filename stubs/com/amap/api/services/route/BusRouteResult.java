/* Stand-in for the AMap search SDK's bus route result (see RouteResult). Not the vendor's code. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusRouteResult extends RouteResult<BusPath>
{
	BusRouteResult(LatLonPoint start, LatLonPoint target, BusPath path)
	{
		super(start, target, path);
	}
}
