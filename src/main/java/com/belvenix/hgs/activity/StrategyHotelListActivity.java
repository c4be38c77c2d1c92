/*
 * Lists one city's non-deleted hotels from the local database in orderNum order, titles the page
 * with the "cityName" extra, and opens HotelDetailActivity with the tapped hotel as the "hotel"
 * extra.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.StrategyHotelAdapter;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.widget.WidgetBackHeadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 攻略中某城市（"cityName"）的酒店列表，按orderNum排序，点一行进入酒店详情
 */
public class StrategyHotelListActivity extends BaseActivity {
	private String cityName;
	private ListView listView;
	private StrategyHotelAdapter adapter;
	private List<A_Hotel> mA_Hotels;
	private WidgetBackHeadView mWidgetBackHeadView;

	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_strategyparklist);
		cityName = getIntent().getStringExtra("cityName");
		return true;
	}

	@Override
	protected boolean initData() {
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		mWidgetBackHeadView.setTitle(cityName + "酒店");

		listView = (ListView) findViewById(R.id.listview_strategypark);
		// getStrategyHotelData also stores its result in mA_Hotels, so the adapter rows and the
		// click lookup share the same list and positions.
		adapter = new StrategyHotelAdapter(StrategyHotelListActivity.this, getStrategyHotelData(cityName));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(StrategyHotelListActivity.this, HotelDetailActivity.class);
				// position indexes the same list the adapter shows, so row n opens the nth hotel.
				it.putExtra("hotel", mA_Hotels.get(position));
				startActivity(it);
			}
		});
		return false;
	}

	private List<A_Hotel> getStrategyHotelData(String cityNameString) {
		// Starts as an empty list, which stays in place if the query throws, so a database error
		// shows an empty list instead of failing.
		mA_Hotels = new ArrayList<A_Hotel>();
		try {
			mA_Hotels = getHelper().getHotelDao().queryBuilder()
					.orderBy("orderNum", true).where().eq("cityName", cityNameString).and()
					.eq("deleted", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mA_Hotels;
	}
}
