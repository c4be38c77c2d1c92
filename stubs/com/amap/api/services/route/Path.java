/* Stand-in for the AMap search SDK's route path base: a straight line, with its length in metres. Not the vendor's code. */
package com.amap.api.services.route;

public class Path
{
	private final float mDistance;

	Path(float distance)
	{
		mDistance = distance;
	}

	public float getDistance()
	{
		return mDistance;
	}
}
