/*
 * Lists the non-deleted parks of the city received under "cityName", sorted by ascending orderNum,
 * and opens the park detail screen for a tapped row. initView reads the extra before initData uses
 * it for the title and the query. The tapped park goes out serialized under "data", the key
 * StrategyParkDetailActivity reads.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.StrategyParkAdapter;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.widget.WidgetBackHeadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StrategyParkListActivity extends BaseActivity {
	private Intent intent = new Intent();
	private String cityName;
	private ListView listView;
	private StrategyParkAdapter adapter;
	private List<A_ParkInfo> mA_ParkInfos;
	private WidgetBackHeadView mWidgetBackHeadView;

	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_strategyparklist);
		initAgent(getIntent());
		return true;
	}

	@Override
	protected boolean initData() {
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		// When no "cityName" extra was sent, cityName is null and string concatenation makes the
		// title "null景点".
		mWidgetBackHeadView.setTitle(cityName + "景点");

		listView = (ListView) findViewById(R.id.listview_strategypark);
		adapter = new StrategyParkAdapter(StrategyParkListActivity.this,
				getStrategyParkData(cityName));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent.setClass(StrategyParkListActivity.this,
						StrategyParkDetailActivity.class);
				// position indexes mA_ParkInfos, the same list given to the adapter, so each row
				// maps to the record it shows.
				intent.putExtra("data", mA_ParkInfos.get(position));
				startActivity(intent);
			}
		});

		return false;
	}

	/**
	 * Starts from an empty list, so when the query throws SQLException the screen shows no rows
	 * instead of receiving null.
	 */
	private List<A_ParkInfo> getStrategyParkData(String cityNameString) {
		mA_ParkInfos = new ArrayList<A_ParkInfo>();
		try {
			mA_ParkInfos = getHelper().getParkInfoDao().queryBuilder()
					.orderBy("orderNum", true).where().eq("cityName",cityNameString).and()
					.eq("deleted", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mA_ParkInfos;
	}

	private void initAgent(Intent intent) {
		cityName = intent.getStringExtra("cityName");
	}

}
