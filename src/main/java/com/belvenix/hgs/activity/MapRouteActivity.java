/*
 * Shows a map with one destination taken from the launching intent, follows the device location
 * and draws a driving, bus or walking route from the latest fix to that destination. onCreate
 * reads the destination into endPoint and mLstMapShowDtos, AMap location fixes set startPoint, and
 * searchRoute sends a query only once both are set. Queries run asynchronously, and the matching
 * route callback clears the map and draws the first path. The marker's info window, built in
 * render, wires the route-type radio group, which changes mRouteType and searches again. Location
 * updates start on setup, activate and onResume and stop in onPause.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMap.OnMarkerDragListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.vo.MapShowDto;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MapRouteActivity extends BaseActivity implements LocationSource, AMapLocationListener, OnInfoWindowClickListener, OnMarkerClickListener,
OnMarkerDragListener, OnMapLoadedListener, OnClickListener, InfoWindowAdapter, OnRouteSearchListener
{
	/**
	 * Intent extra key under which the caller passes the destination MapShowDto.
	 */
	public static String ENDPOINTKEY = "ENDPOINTKEY";
	private MapView mMapView;
	private AMap aMap;
	private LocationManagerProxy mAMapLocationManager;
	private List<MapShowDto> mLstMapShowDtos = null;// 所有显示的地点信息
	private RouteSearch routeSearch;
	private LatLonPoint startPoint = null;
	private LatLonPoint endPoint = null;
	private DriveRouteResult driveRouteResult;// 驾车规划结果。
	private BusRouteResult busRouteResult;// 公交规划结果
	private WalkRouteResult walkRouteResult;// 步行线路规划结果
	/**
	 * Last fix that triggered a search; while it is null the next AMap fix always triggers one.
	 */
	private Location mLocation;
	private OnLocationChangedListener mListener;
	/**
	 * Reference fix for the 20-unit movement test in onLocationChanged(AMapLocation); it moves to
	 * each fix that triggers a search and is cleared when the route type changes.
	 */
	private Location mFirstLocation;
	private String mImgServerIp;
	private FinalBitmap mFinalBitmap;
	private RadioGroup mRgRouteType;
	private LatLng mCenterPointer;
	private int mRouteType = 1;// 1汽车，2公交,3步行

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initArges(getIntent());
		setContentView(R.layout.activity_map_route_view);
		mMapView = (MapView) findViewById(R.id.map);
		mRgRouteType = (RadioGroup) findViewById(R.id.rlredireect);
		// The MapView must receive onCreate before init calls getMap, and the same lifecycle calls
		// are forwarded in onResume, onPause and onDestroy.
		mMapView.onCreate(savedInstanceState);
		// Fixed initial camera target used by setUpMap before any fix is known.
		mCenterPointer = new LatLng(26.107538, 106.468956);
		init();
		// startPoint is set only by a location fix, so unless one has already arrived this call
		// does nothing and the search happens later in onLocationChanged.
		if(endPoint!=null)
			searchRoute();
	}

	/**
	 * 初始化AMap对象,并设置初始级别
	 */
	private void init()
	{
		aMap = mMapView.getMap();
		setUpMap();
	}

	/**
	 * 取出参数
	 */
	private void initArges(Intent intent)
	{
		// Without the extra, endPoint and the list stay null, so no marker is drawn and no route
		// is ever searched.
		MapShowDto mapShowDto = (MapShowDto) intent.getSerializableExtra(ENDPOINTKEY);
		if (mapShowDto != null)
		{
			mLstMapShowDtos = new ArrayList<MapShowDto>();
			mLstMapShowDtos.add(mapShowDto);
			endPoint = new LatLonPoint(mapShowDto.getLatitude(), mapShowDto.getLongitude());
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap()
	{
		aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		// Starts at mCenterPointer; a drawn route later moves the camera to the route's span.
		moveToPosition(mCenterPointer);
		setMyLocationBar();
	}

	@Override
	protected boolean initView()
	{
		return true;
	}

	@Override
	protected boolean initData()
	{
		return true;
	}

	private void setMyLocationBar()
	{
		aMap.setMyLocationEnabled(true);
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.strokeWidth(5.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this class as the location source makes the map call activate, which calls
		// beginLocation again; the null guard there prevents a second request.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		beginLocation();
	}

	/**
	 * 添加marker
	 */
	private void addMarkersToMap()
	{
		drawMarkers();
	}

	private void moveToPosition(LatLng point)
	{
		// CameraPosition arguments are target, zoom 10, tilt 0 and bearing 30.
		changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 10f, 0, 30)), null);
	}

	private void changeCamera(CameraUpdate update, CancelableCallback callback)
	{
		// The move is animated over 1000 ms; a null callback means nothing runs when it ends.
		aMap.animateCamera(update, 1000, callback);
	}


	/**
	 * 绘制各地点的marker，图标按类型选取
	 */
	public void drawMarkers()
	{
		if (mLstMapShowDtos != null)
		{
			// Each marker's snippet holds its list index as text, for example "0" for the first
			// entry, which render parses back to find its MapShowDto.
			for (int i = 0; i < mLstMapShowDtos.size(); i++)
			{
				MapShowDto mapShowDto = mLstMapShowDtos.get(i);
				LatLng latLng = new LatLng(mapShowDto.getLatitude(), mapShowDto.getLongitude());
				aMap.addMarker(new MarkerOptions().position(latLng).snippet(String.valueOf(i)).title(mapShowDto.getName()).icon(BitmapDescriptorFactory.fromResource(mapShowDto.getTypeIcon())));
			}
		}

	}

	/**
	 * Only records the fix; unlike the AMapLocation overload it neither moves the map's location
	 * dot nor starts a search.
	 */
	@Override
	public void onLocationChanged(Location location)
	{
		mLocation = location;
	}

	@Override
	public void onProviderDisabled(String provider)
	{

	}

	@Override
	public void onProviderEnabled(String provider)
	{

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

	@Override
	public View getInfoContents(Marker marker)
	{
		return null;
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onMapLoaded()
	{
		// Markers are drawn only after the map has loaded; a later route result calls
		// aMap.clear(), which removes them again.
		addMarkersToMap();
	}

	@Override
	public void onMarkerDrag(Marker marker)
	{

	}

	@Override
	public void onMarkerDragEnd(Marker marker)
	{

	}

	@Override
	public void onMarkerDragStart(Marker marker)
	{

	}

	@Override
	public void onInfoWindowClick(Marker marker)
	{
	}

	/**
	 * Forwards each fix to the map's location layer, makes it the route start and decides whether
	 * to search again.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation)
	{
		if (mListener != null)
			mListener.onLocationChanged(aLocation);
		// startPoint is updated on every fix even when no search follows, so the next query uses
		// the newest position.
		startPoint = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
		// && binds tighter than ||. A search runs on the first fix (mLocation null), or when there
		// is a destination and the new fix is more than 20 from the reference fix, in DistanceCal
		// units. The reference fix then moves to the new location, so the next search waits for
		// another move of over 20.
		if (mLocation == null || endPoint != null && mFirstLocation != null && DistanceCal.calcDistanceByCoord(mFirstLocation.getLatitude(), mFirstLocation.getLongitude(), aLocation.getLatitude(), aLocation.getLongitude()) > 20)
		{
			mLocation = aLocation;
			mFirstLocation = mLocation;
			searchRoute();
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener)
	{
		// The map passes this listener when its location layer turns on;
		// onLocationChanged(AMapLocation) forwards fixes to it so the location dot moves.
		mListener = listener;
		beginLocation();
	}

	@Override
	public void deactivate()
	{

	}

	@Override
	public boolean onMarkerClick(Marker marker)
	{
		// Returning false keeps the map's default marker-click behaviour.
		Toast.makeText(this, "你点击的是" + marker.getTitle(), Toast.LENGTH_SHORT).show();
		return false;
	}

	private void beginLocation()
	{
		if (mAMapLocationManager == null)
		{
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// The guard means updates are requested only while none run (onPause stops them), with at
			// least 5000 ms and 10 m between updates.
			mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10, this);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mMapView.onResume();
		// 重新开始暂停时停止的定位
		beginLocation();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mMapView.onPause();
		// 暂停时停止定位，onResume再开始
		if (mAMapLocationManager != null)
		{
			// Removing updates, destroying the proxy and nulling the field lets beginLocation in
			// onResume build a fresh one.
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
			mAMapLocationManager = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public View getInfoWindow(Marker marker)
	{
		// A new view is inflated each time a marker's window opens.
		View infoWindow = LayoutInflater.from(this).inflate(R.layout.map_info_view, null);
		render(marker, infoWindow);
		return infoWindow;
	}

	/**
	 * 自定义infowindow窗口
	 */
	public void render(Marker marker, View view)
	{
		String title = marker.getTitle();
		// The snippet is the list index written by drawMarkers.
		String strPosition = marker.getSnippet();
		TextView titleUi = ((TextView) view.findViewById(R.id.tvname));
		ImageView image = ((ImageView) view.findViewById(R.id.ivicon));
		Button btnRedirect = (Button) view.findViewById(R.id.btnredirect);
		Button button = (Button) view.findViewById(R.id.btnplay);
		if (title != null && strPosition != null)
		{
			titleUi.setTextSize(15);
			titleUi.setText(title);
			try
			{
				// A snippet that is not a number, or an index outside the list, throws here and
				// the catch below ends rendering with only the title set.
				int position = Integer.valueOf(strPosition);
				MapShowDto mapShowDto = mLstMapShowDtos.get(position);
				if(mapShowDto.getPicture()!=null)
				{
				// The image loader and server prefix are created once, on the first marker that
				// has a picture; the image URL is that prefix followed by the picture path.
				if(mFinalBitmap==null)
				{
					mFinalBitmap = FinalBitmap.create(this);
					mImgServerIp = this.getString(R.string.img_server_ip);
				}
				mFinalBitmap.display(image, mImgServerIp+mapShowDto.getPicture());
				}
				// A zero latitude or longitude is treated as no location, so the route controls
				// are left as the layout has them.
				if (mapShowDto.getLongitude() != 0 && mapShowDto.getLatitude() != 0)
				{
					btnRedirect.setVisibility(View.GONE);
					mRgRouteType.setVisibility(View.VISIBLE);
					// The listener is set again on every render, replacing the previous one.
					mRgRouteType.setOnCheckedChangeListener(new OnCheckedChangeListener()
					{   
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId)
						{
							// Each choice stores the route type and clears the reference fix
							// before searching again.
							switch (checkedId)
							{
							case R.id.radcar:
								mRouteType = 1;
								mFirstLocation = null;
								break;
							case R.id.radbus:
								mRouteType = 2;
								mFirstLocation = null;
								break;
							case R.id.radwalk:
								mRouteType = 3;
								mFirstLocation = null;
								break;
							// Any other id keeps the current route type but still searches.
							default:
								break;
							}
							searchRoute();
						}
					});
					// With no fix yet, location is started if it is not already running and the
					// search happens in onLocationChanged; otherwise the route is searched right
					// away with the current type.
					if(mLocation==null)
					{
						if(mAMapLocationManager==null)
							beginLocation();
					}
					else
					searchRoute();
				}
			}
			catch (Exception e)
			{

			}
		}
		else
			titleUi.setText("");
	}

	public void searchRoute()
	{
		// Both ends are needed; otherwise no dialog is shown and nothing is sent.
		if (startPoint != null && endPoint != null)
		{
			// The progress dialog opened here is closed by disDialog in whichever result callback
			// answers.
			showDialog();
			searchRouteResult(startPoint, endPoint, mRouteType);// 计算路线
		}
	}

	/**
	 * 路线查询
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint, int routeType)
	{
		// One RouteSearch is created lazily and reused, with this activity as its result listener.
		if (routeSearch == null)
		{
			routeSearch = new RouteSearch(this);
			routeSearch.setRouteSearchListener(this);
		}
		
		FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
		// Route types 1, 2 and 3 select driving, bus and walking; any other value sends no query.
		if(routeType==2)//公交
		{
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, "010",0);
			routeSearch.calculateBusRouteAsyn(query);
		}
		else if(routeType==1)//汽车
		{
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,0, null, null,"");
			routeSearch.calculateDriveRouteAsyn(query);
		}
		else if(routeType==3)
		{
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
			routeSearch.calculateWalkRouteAsyn(query);
		}
		
	}

	/**
	 * 公交
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode)
	{
		Log.e("onDriveRouteSearched", "" + result + rCode);
		// rCode 0 is the success code; any other code, or a null or empty path list, leaves the
		// map as it was.
		if (rCode == 0)
		{
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0)
			{
				busRouteResult = result;
				// Only the first path returned is drawn.
				BusPath busPath = busRouteResult.getPaths().get(0);
				// clear removes every overlay, including the destination marker and any earlier
				// route, so only the new route remains.
				aMap.clear();// 清理地图上的所有覆盖物
				BusRouteOverlay busRouteOverlay = new BusRouteOverlay(this, aMap, busPath, busRouteResult.getStartPos(), busRouteResult.getTargetPos());
				busRouteOverlay.removeFromMap();
				busRouteOverlay.addToMap();
				// zoomToSpan moves the camera to fit the drawn route.
				busRouteOverlay.zoomToSpan();
			}
		}
		// The dialog is dismissed whether or not a route was drawn.
		disDialog();
	}

	/**
	 * 汽车
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode)
	{
		Log.e("onDriveRouteSearched", "" + result + rCode);
		if (rCode == 0)
		{
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0)
			{
				driveRouteResult = result;
				// Draws the first driving path with the same clear, draw and zoom steps as the bus
				// callback.
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			}
		}
		disDialog();
	}

	/**
	 * 步行
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode)
	{
		Log.e("onDriveRouteSearched", "" + result + rCode);
		if (rCode == 0)
		{
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0)
			{
				walkRouteResult = result;
				// Draws the first walking path with the same clear, draw and zoom steps as the bus
				// callback.
				WalkPath walkPath = walkRouteResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, walkRouteResult.getStartPos(),walkRouteResult.getTargetPos());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			}
		}
		disDialog();
	}
}
