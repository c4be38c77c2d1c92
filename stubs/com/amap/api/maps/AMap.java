/*
 * Stand-in for the AMap SDK's map controller: keeps the markers, the camera, my location and the
 * listeners so that code and tests can see them; nothing is rendered. Not the vendor's code.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap
{
	public interface CancelableCallback
	{
		void onFinish();

		void onCancel();
	}

	public interface InfoWindowAdapter
	{
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener
	{
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapLoadedListener
	{
		void onMapLoaded();
	}

	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener
	{
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	private final MapView mMapView;
	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private CameraPosition mCameraPosition;
	private Location mMyLocation;
	private boolean mMyLocationEnabled;
	private LocationSource mLocationSource;
	private View mInfoWindow;
	private InfoWindowAdapter mInfoWindowAdapter;
	private OnInfoWindowClickListener mOnInfoWindowClickListener;
	private OnMarkerClickListener mOnMarkerClickListener;

	AMap(MapView mapView)
	{
		mMapView = mapView;
	}

	/**
	 * 地图上不能拖动marker，不会回调
	 */
	public void setOnMarkerDragListener(OnMarkerDragListener listener)
	{
	}

	/**
	 * 没有需要加载的地图，在主线程上随即回调
	 */
	public void setOnMapLoadedListener(final OnMapLoadedListener listener)
	{
		if (listener != null)
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onMapLoaded();
				}
			});
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		mOnMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener)
	{
		mOnInfoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter)
	{
		mInfoWindowAdapter = adapter;
	}

	public void setMyLocationEnabled(boolean enabled)
	{
		mMyLocationEnabled = enabled;
		activateLocation();
	}

	public void setMyLocationStyle(MyLocationStyle style)
	{
	}

	public void setLocationSource(LocationSource source)
	{
		mLocationSource = source;
		activateLocation();
	}

	/**
	 * 开启定位且有定位源时，激活定位源；它报告的位置即“我的位置”
	 */
	private void activateLocation()
	{
		// Nothing here ever calls deactivate(), so setMyLocationEnabled(false) leaves an activated
		// source running; the SDK deactivates the source in that case.
		if (mMyLocationEnabled && mLocationSource != null)
			mLocationSource.activate(new LocationSource.OnLocationChangedListener()
			{
				@Override
				public void onLocationChanged(Location location)
				{
					mMyLocation = location;
				}
			});
	}

	public Location getMyLocation()
	{
		return mMyLocation;
	}

	public UiSettings getUiSettings()
	{
		return mUiSettings;
	}

	/**
	 * 镜头立即到位，然后回调
	 */
	public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback)
	{
		// The duration is ignored and onCancel is never called; the SDK animates the camera over
		// duration milliseconds before calling onFinish.
		mCameraPosition = update.getCameraPosition();
		if (callback != null)
			callback.onFinish();
	}

	public CameraPosition getCameraPosition()
	{
		return mCameraPosition;
	}

	public Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker(this, options);
		mMarkers.add(marker);
		return marker;
	}

	/**
	 * 地图上现有的marker（测试用）
	 */
	public List<Marker> getMapScreenMarkers()
	{
		// Lists every added marker, seen or not, as a copy; the SDK's version lists only the
		// markers in the visible area.
		return new ArrayList<Marker>(mMarkers);
	}

	/**
	 * 移除一个marker，由Marker.remove()调用
	 */
	public void removeMarker(Marker marker)
	{
		mMarkers.remove(marker);
	}

	/**
	 * 相当于用户点了地图上的marker（没有地图画面可点，测试用）：回调OnMarkerClickListener，
	 * 它返回false时用InfoWindowAdapter的窗口在地图上显示信息窗
	 */
	public void clickMarker(final Marker marker)
	{
		if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker))
			return;
		hideInfoWindow();
		if (mInfoWindowAdapter == null)
			return;
		View view = mInfoWindowAdapter.getInfoWindow(marker);
		if (view == null)
			view = mInfoWindowAdapter.getInfoContents(marker);
		if (view == null)
			return;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mOnInfoWindowClickListener != null)
					mOnInfoWindowClickListener.onInfoWindowClick(marker);
			}
		});
		mInfoWindow = view;
		mMapView.addView(view);
	}

	private void hideInfoWindow()
	{
		if (mInfoWindow != null)
			mMapView.removeView(mInfoWindow);
		mInfoWindow = null;
	}

	/**
	 * 清除所有覆盖物
	 */
	public void clear()
	{
		mMarkers.clear();
		hideInfoWindow();
	}
}
