/* Stand-in for the AMap search SDK's walk path (see Path). Not the vendor's code. */
package com.amap.api.services.route;

public class WalkPath extends Path
{
	WalkPath(float distance)
	{
		super(distance);
	}
}
