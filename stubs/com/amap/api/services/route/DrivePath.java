/* Stand-in for the AMap search SDK's drive path (see Path). Not the vendor's code. */
package com.amap.api.services.route;

public class DrivePath extends Path
{
	DrivePath(float distance)
	{
		super(distance);
	}
}
