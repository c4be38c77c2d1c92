/* Stand-in for the AMap search SDK's drive route result (see RouteResult). Not the vendor's code. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DriveRouteResult extends RouteResult<DrivePath>
{
	DriveRouteResult(LatLonPoint start, LatLonPoint target, DrivePath path)
	{
		super(start, target, path);
	}
}
