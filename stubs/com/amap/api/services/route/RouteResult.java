/* Stand-in for the AMap search SDK's route result base: the two points asked for and one path between them. Not the vendor's code. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteResult<P extends Path>
{
	private final LatLonPoint mStartPos;
	private final LatLonPoint mTargetPos;
	private final List<P> mPaths = new ArrayList<P>();

	RouteResult(LatLonPoint start, LatLonPoint target, P path)
	{
		mStartPos = start;
		mTargetPos = target;
		mPaths.add(path);
	}

	public List<P> getPaths()
	{
		return mPaths;
	}

	public LatLonPoint getStartPos()
	{
		return mStartPos;
	}

	public LatLonPoint getTargetPos()
	{
		return mTargetPos;
	}
}
