/*
 * Shows one city's sights or hotels on the map fragment. The MapZhouBian extra picks the city, the
 * kind of place and the marker icon. The local ORMLite database supplies the matching non-deleted
 * rows in orderNum order, and each row becomes a MapShowDto handed to AMapShowFragment. The
 * database helper is taken on first use and given back in onDestroy.
 */
package com.belvenix.hgs.activity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.belvenix.hgs.BaseFragmentActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.fragment.AMapShowFragment;
import com.belvenix.hgs.util.OrmDatabaseHelper;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.MapShowDto;
import com.belvenix.hgs.vo.MapZhouBian;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边地图：在地图上显示某城市（"mapdata"的cityName）的一类地点（keyWrod：景点或酒店），图标为typeIcon
 */
public class MapZhouBianActivity extends BaseFragmentActivity {
	private AMapShowFragment mAMapShowFragment;
	private MapZhouBian mMapZhouBian;
	private OrmDatabaseHelper mDatabaseHelper = null;

	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_map_show_fragment_view);
		mMapZhouBian = (MapZhouBian) getIntent().getSerializableExtra("mapdata");
		// The fragment is declared in this layout, so it can only be found after setContentView.
		mAMapShowFragment = (AMapShowFragment) getSupportFragmentManager().findFragmentById(R.id.fragamap);
		mAMapShowFragment.setMapShowDtoList(getZhouBianData());
		return true;
	}

	@Override
	protected boolean initData() {
		return false;
	}

	/**
	 * 从本地库取该城市未删除的景点或酒店，按orderNum排序
	 */
	private List<MapShowDto> getZhouBianData() {
		List<MapShowDto> lstMapShow = new ArrayList<MapShowDto>();
		try {
			// Any keyword other than the two handled here yields an empty list, which the fragment
			// draws as no markers.
			if ("景点".equals(mMapZhouBian.getKeyWrod())) {
				List<A_ParkInfo> parkInfos = getHelper().getParkInfoDao().queryBuilder()
						.orderBy("orderNum", true).where().eq("cityName", mMapZhouBian.getCityName()).and()
						.eq("deleted", false).query();
				for (A_ParkInfo parkInfo : parkInfos) {
					// 经纬度缺失或不是数字的地点不上地图
					try {
						lstMapShow.add(toMapShowDto(parkInfo.getName(), parkInfo.getPicture(),
								parkInfo.getLatitude(), parkInfo.getLongitude()));
					} catch (NullPointerException | NumberFormatException e) {
					}
				}
			} else if ("酒店".equals(mMapZhouBian.getKeyWrod())) {
				List<A_Hotel> hotels = getHelper().getHotelDao().queryBuilder()
						.orderBy("orderNum", true).where().eq("cityName", mMapZhouBian.getCityName()).and()
						.eq("deleted", false).query();
				for (A_Hotel hotel : hotels) {
					try {
						lstMapShow.add(toMapShowDto(hotel.getName(), hotel.getPicture(),
								hotel.getLatitude(), hotel.getLongitude()));
					} catch (NullPointerException | NumberFormatException e) {
					}
				}
			}
		} catch (SQLException e) {
			// Only query() throws here, and it throws before any row is added, so a failed query
			// leaves the map with an empty list.
			e.printStackTrace();
		}
		return lstMapShow;
	}

	private MapShowDto toMapShowDto(String name, String picture, String latitude, String longitude) {
		MapShowDto mapShowDto = new MapShowDto();
		mapShowDto.setPicture(picture);
		// Double.parseDouble throws NullPointerException for a null coordinate and
		// NumberFormatException for text such as "abc"; these are the two cases the callers catch.
		mapShowDto.setLatitude(Double.parseDouble(latitude));
		mapShowDto.setLongitude(Double.parseDouble(longitude));
		mapShowDto.setName(name);
		mapShowDto.setTypeIcon(mMapZhouBian.getTypeIcon());
		return mapShowDto;
	}

	private OrmDatabaseHelper getHelper() {
		// OpenHelperManager counts acquisitions, so the helper is fetched once here and onDestroy
		// releases it only if it was fetched.
		if (mDatabaseHelper == null) {
			mDatabaseHelper = OpenHelperManager.getHelper(this, OrmDatabaseHelper.class);
		}
		return mDatabaseHelper;
	}

	@Override
	protected void onDestroy() {
		if (mDatabaseHelper != null) {
			OpenHelperManager.releaseHelper();
			mDatabaseHelper = null;
		}
		super.onDestroy();
	}
}
