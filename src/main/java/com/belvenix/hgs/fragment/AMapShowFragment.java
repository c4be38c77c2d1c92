/*
 * Map fragment that draws the host's places as markers, follows the device location and shows a
 * custom info window for a tapped marker. If the host sets the list before the view exists,
 * onCreateView draws it; after that, the map is cleared and redrawn. Each marker's snippet holds
 * its index in the list, which is how taps and info windows find their place. Location updates run
 * from onResume or activate until onPause or deactivate.
 */
package com.belvenix.hgs.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.MapNavigationActivity;
import com.belvenix.hgs.activity.MapRouteActivity;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.MapShowDto;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 地图页：把宿主给的地点画成marker，并显示我的位置
 * 点marker弹出信息窗：“路线”进入MapRouteActivity；在MapNavigationActivity中还有“播放”，
 * 并把我到所选地点的距离交给宿主显示
 */
public class AMapShowFragment extends Fragment implements LocationSource, AMapLocationListener,
		OnMarkerClickListener, InfoWindowAdapter {
	private MapView mMapView;
	private AMap aMap;
	/**
	 * Non-null only while updates are requested; beginLocation and deactivate keep it that way.
	 */
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * Listener the map passes to activate; fixes are forwarded to it to move the map's own
	 * location marker.
	 */
	private OnLocationChangedListener mListener;
	private boolean mLocationActive;// 是否处理定位结果
	private List<MapShowDto> mLstMapShowDtos;// 所有显示的地点
	private MapShowDto mCurrentMapShowDto;// 当前选中的地点
	private Location mLocation;
	private FinalBitmap mFinalBitmap;
	private String mImgServerIp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMapView = new MapView(getActivity());
		// The fragment's onCreateView, onResume, onPause and onDestroy are each forwarded to the
		// MapView, as the map SDK requires.
		mMapView.onCreate(savedInstanceState);
		aMap = mMapView.getMap();
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setLocationSource(this);
		// Enabling the location layer makes the map call activate with its listener.
		aMap.setMyLocationEnabled(true);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		// Draws a list set before the view existed; with none, only the camera moves, to the
		// fallback centre.
		drawMarkers();
		return mMapView;
	}

	/**
	 * 设置要显示的地点，null表示没有地点
	 */
	public void setMapShowDtoList(List<MapShowDto> mapShowDtos) {
		mLstMapShowDtos = mapShowDtos;
		// The selection is dropped because marker indices now refer to the new list.
		mCurrentMapShowDto = null;
		if (aMap != null) {
			aMap.clear();
			drawMarkers();
		}
	}

	/**
	 * 画出各地点的marker，snippet存地点在列表中的序号；镜头移到第一个地点
	 */
	private void drawMarkers() {
		// Fallback camera target, used when the list is null or empty.
		LatLng center = new LatLng(26.107538, 106.468956);
		if (mLstMapShowDtos != null) {
			for (int i = 0; i < mLstMapShowDtos.size(); i++) {
				MapShowDto mapShowDto = mLstMapShowDtos.get(i);
				LatLng latLng = new LatLng(mapShowDto.getLatitude(), mapShowDto.getLongitude());
				// The snippet stores the list index as text, e.g. "2" for the third place.
				aMap.addMarker(new MarkerOptions().position(latLng).snippet(String.valueOf(i))
						.title(mapShowDto.getName())
						.icon(BitmapDescriptorFactory.fromResource(mapShowDto.getTypeIcon())));
				if (i == 0) {
					center = latLng;
				}
			}
		}
		// Zoom 10, tilt 0 and bearing 30, animated over 1000 ms.
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 10f, 0, 30)), 1000, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		mLocationActive = true;
		beginLocation();
	}

	@Override
	public void onPause() {
		deactivate();
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	private void beginLocation() {
		// The null check keeps onResume and activate from registering twice; updates use a 5000 ms
		// minimum interval and a 10 m minimum distance.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
			mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10, this);
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		mLocationActive = true;
		beginLocation();
	}

	/**
	 * 停止定位，直到onResume或activate
	 */
	@Override
	public void deactivate() {
		// The flag is cleared first so that a late fix is ignored; the proxy is nulled so that
		// beginLocation creates a new one.
		mLocationActive = false;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
			mAMapLocationManager = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (!mLocationActive) {
			return;
		}
		if (mListener != null) {
			mListener.onLocationChanged(aLocation);
		}
		mLocation = aLocation;
		showDistance();
	}

	/**
	 * These plain Location callbacks come with the listener interface; fixes arrive only through
	 * the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * 在导游地图中显示我到所选地点的距离
	 */
	private void showDistance() {
		// Only the navigation host shows a distance, and only once a place is selected and a fix
		// is known; the value is truncated to int, e.g. 152.8 becomes 152.
		if (getActivity() instanceof MapNavigationActivity && mCurrentMapShowDto != null && mLocation != null) {
			double distance = DistanceCal.calcDistanceByCoord(mLocation.getLatitude(), mLocation.getLongitude(),
					mCurrentMapShowDto.getLatitude(), mCurrentMapShowDto.getLongitude());
			((MapNavigationActivity) getActivity()).showDistance((int) distance);
		}
	}

	private MapShowDto getMapShowDto(Marker marker) {
		try {
			// Any failure, such as no list, a non-numeric snippet or an index outside the list,
			// gives null.
			return mLstMapShowDtos.get(Integer.valueOf(marker.getSnippet()));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		mCurrentMapShowDto = getMapShowDto(marker);
		// false：照常弹出信息窗
		return false;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A non-null view here becomes the whole window, so getInfoContents is not used.
		View infoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.map_info_view, null);
		render(marker, infoWindow);
		return infoWindow;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 信息窗：名称、图片、路线按钮，导游地图中有声音的地点另有播放按钮
	 */
	private void render(Marker marker, View view) {
		final MapShowDto mapShowDto = getMapShowDto(marker);
		TextView titleUi = (TextView) view.findViewById(R.id.tvname);
		ImageView image = (ImageView) view.findViewById(R.id.ivicon);
		Button btnRedirect = (Button) view.findViewById(R.id.btnredirect);
		Button btnPlay = (Button) view.findViewById(R.id.btnplay);
		titleUi.setText(marker.getTitle());
		btnPlay.setVisibility(View.GONE);
		if (mapShowDto == null) {
			btnRedirect.setVisibility(View.GONE);
			return;
		}
		if (mapShowDto.getPicture() != null) {
			// The bitmap loader and the image server prefix are created on the first picture and
			// then reused; the URL is the prefix followed by the picture path.
			if (mFinalBitmap == null) {
				mFinalBitmap = FinalBitmap.create(getActivity());
				mImgServerIp = getString(R.string.img_server_ip);
			}
			mFinalBitmap.display(image, mImgServerIp + mapShowDto.getPicture());
		}
		btnRedirect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), MapRouteActivity.class);
				it.putExtra(MapRouteActivity.ENDPOINTKEY, mapShowDto);
				startActivity(it);
			}
		});
		// The play button appears only in the navigation host, for places with a non-blank sound
		// id.
		if (getActivity() instanceof MapNavigationActivity && !StringUtils.isBlank(mapShowDto.getSoundId())) {
			btnPlay.setVisibility(View.VISIBLE);
			btnPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Playing a place also selects it, so later fixes show the distance to it.
					mCurrentMapShowDto = mapShowDto;
					((MapNavigationActivity) getActivity()).showPlaySound(mapShowDto);
					showDistance();
				}
			});
		}
	}
}
