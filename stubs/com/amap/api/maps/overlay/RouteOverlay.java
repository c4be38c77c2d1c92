/*
 * Stand-in for the AMap SDK's route overlay base: a route is drawn as a start and an end marker
 * (no line is drawn), and zooming centres the camera between them. Not the vendor's code.
 */
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

public class RouteOverlay
{
	private final AMap mMap;
	private final LatLonPoint mStart;
	private final LatLonPoint mTarget;
	private Marker mStartMarker;
	private Marker mTargetMarker;

	RouteOverlay(AMap map, LatLonPoint start, LatLonPoint target)
	{
		mMap = map;
		mStart = start;
		mTarget = target;
	}

	public void addToMap()
	{
		mStartMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(mStart.getLatitude(), mStart.getLongitude())));
		mTargetMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(mTarget.getLatitude(), mTarget.getLongitude())));
	}

	public void removeFromMap()
	{
		if (mStartMarker != null)
			mStartMarker.remove();
		if (mTargetMarker != null)
			mTargetMarker.remove();
	}

	public void zoomToSpan()
	{
		LatLng center = new LatLng((mStart.getLatitude() + mTarget.getLatitude()) / 2, (mStart.getLongitude() + mTarget.getLongitude()) / 2);
		CameraPosition current = mMap.getCameraPosition();
		// Zoom stays as it is (10 before any camera); AMap's zooms to fit the route.
		float zoom = current == null ? 10f : current.zoom;
		mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, zoom, 0, 0)), 0, null);
	}
}
