/*
 * Stand-in for the AMap search SDK's route search: there is no route server, so each search
 * answers on the main thread with one straight-line path between the two points it is given.
 * Not the vendor's code.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch
{
	public static class FromAndTo
	{
		private final LatLonPoint mFrom;
		private final LatLonPoint mTo;

		public FromAndTo(LatLonPoint from, LatLonPoint to)
		{
			mFrom = from;
			mTo = to;
		}

		public LatLonPoint getFrom()
		{
			return mFrom;
		}

		public LatLonPoint getTo()
		{
			return mTo;
		}
	}

	public static class BusRouteQuery
	{
		private final FromAndTo mFromAndTo;

		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag)
		{
			mFromAndTo = fromAndTo;
		}

		public FromAndTo getFromAndTo()
		{
			return mFromAndTo;
		}
	}

	public static class DriveRouteQuery
	{
		private final FromAndTo mFromAndTo;

		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad)
		{
			mFromAndTo = fromAndTo;
		}

		public FromAndTo getFromAndTo()
		{
			return mFromAndTo;
		}
	}

	public static class WalkRouteQuery
	{
		private final FromAndTo mFromAndTo;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode)
		{
			mFromAndTo = fromAndTo;
		}

		public FromAndTo getFromAndTo()
		{
			return mFromAndTo;
		}
	}

	public interface OnRouteSearchListener
	{
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	private OnRouteSearchListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public RouteSearch(Context context)
	{
	}

	public void setRouteSearchListener(OnRouteSearchListener listener)
	{
		mListener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query)
	{
		final FromAndTo ft = query.getFromAndTo();
		// The mode, city and other query settings are ignored, and the one path given is the
		// straight-line distance between the two points; the SDK plans real routes along roads or
		// transit lines and may return several paths.
		final BusRouteResult result = new BusRouteResult(ft.getFrom(), ft.getTo(), new BusPath(distance(ft)));
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mListener != null)
					mListener.onBusRouteSearched(result, 0);
			}
		});
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query)
	{
		final FromAndTo ft = query.getFromAndTo();
		final DriveRouteResult result = new DriveRouteResult(ft.getFrom(), ft.getTo(), new DrivePath(distance(ft)));
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mListener != null)
					mListener.onDriveRouteSearched(result, 0);
			}
		});
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query)
	{
		final FromAndTo ft = query.getFromAndTo();
		final WalkRouteResult result = new WalkRouteResult(ft.getFrom(), ft.getTo(), new WalkPath(distance(ft)));
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mListener != null)
					mListener.onWalkRouteSearched(result, 0);
			}
		});
	}

	/**
	 * 两点间直线距离（米）
	 */
	private static float distance(FromAndTo ft)
	{
		float[] results = new float[1];
		Location.distanceBetween(ft.getFrom().getLatitude(), ft.getFrom().getLongitude(), ft.getTo().getLatitude(), ft.getTo().getLongitude(), results);
		return results[0];
	}
}
