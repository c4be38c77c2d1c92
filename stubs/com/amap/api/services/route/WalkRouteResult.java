/* Stand-in for the AMap search SDK's walk route result (see RouteResult). Not the vendor's code. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class WalkRouteResult extends RouteResult<WalkPath>
{
	WalkRouteResult(LatLonPoint start, LatLonPoint target, WalkPath path)
	{
		super(start, target, path);
	}
}
