/* Stand-in for the AMap search SDK's bus path (see Path). Not the vendor's code. */
package com.amap.api.services.route;

public class BusPath extends Path
{
	BusPath(float distance)
	{
		super(distance);
	}
}
