/*
 * Lists parks stored in the local ORMLite database and lets the user narrow them by city
 * (selector1), category tag (selector2) and a keyword. The header's right button opens a map of
 * the parks currently listed, and selector3 opens a nearby-sights map for the chosen or saved
 * city. parkInfoList is shared state: every query replaces it, and the count label, the item-click
 * handler and the map button all read it. Each query rebuilds the adapter from that list, so list
 * positions line up with its indexes.
 */
package com.belvenix.hgs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.ScenicTicketsListAdapter;
import com.belvenix.hgs.popwindows.ActionItem;
import com.belvenix.hgs.popwindows.QuickAction;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.MapShowDto;
import com.belvenix.hgs.vo.MapZhouBian;
import com.belvenix.hgs.widget.WidgetHeadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ScenicTicketsActivity extends BaseActivity {
	private TextView selector1;
	private TextView selector2;
	private TextView selector3;
	private ListView listviewscenicticket;
	ScenicTicketsListAdapter adapter;
	private List<A_ParkInfo> parkInfoList;
	private WidgetHeadView mWidgetHeadView;
	private TextView sum;
	QuickAction quickAction;
	/**
	 * Tag choices for selector2; the chosen word becomes a substring match on the park's tags
	 * column.
	 */
	String[] arr2 = { "人文", "自然", "历史古迹" };
	// 地图周边的
	MapZhouBian mapzhoubian;
    String cityString;

	@Override
	protected boolean initView() {
		setContentView(R.layout.scenicticketsactivity);
		initIntent(getIntent());
		return true;
	}

	@Override
	protected boolean initData() {
		init();
		// A filtered query runs only when a label or keyword is present. Otherwise the unfiltered
		// list built in init stays on screen.
		if (!StringUtils.isBlank(labelString) || !StringUtils.isBlank(keywordString)) {
			
			// The label is placed in selector1 because queryParkInfoTagList reads the city filter
			// from that view's text.
			selector1.setText(labelString);
			
			if (queryParkInfoTagList()) {

				sum.setText("总共" + parkInfoList.size() + "个景点");
				adapter = new ScenicTicketsListAdapter(this, parkInfoList);
				listviewscenicticket.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "未搜索到相关的数据", Toast.LENGTH_LONG).show();
			}
		}

		return true;
	}

	private void init() {

		mWidgetHeadView = (WidgetHeadView) findViewById(R.id.jingqumenpiao);
		mWidgetHeadView.LeftBackground(R.drawable.selector_back);
		mWidgetHeadView.setLeftTitle("返回");
		mWidgetHeadView.setmTvTitleLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mWidgetHeadView.background(R.drawable.selector_map);
		mWidgetHeadView.setmBtnRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ScenicTicketsActivity.this,
						DiTuActivity.class);
				// The map list follows the order of the parks currently listed, minus any park
				// skipped for bad coordinates.
				ArrayList<MapShowDto> lstMapShow = new ArrayList<MapShowDto>();
				if (null != parkInfoList) {
					for (A_ParkInfo parkInfo : parkInfoList) {
						MapShowDto mapShowDto = new MapShowDto();
						mapShowDto.setPicture(parkInfo.getPicture());
						// A park whose latitude or longitude is null or not numeric is left
						// off the map.
						try {
							mapShowDto.setLatitude(Double.parseDouble(parkInfo
									.getLatitude()));
							mapShowDto.setLongitude(Double.parseDouble(parkInfo
									.getLongitude()));
						} catch (NullPointerException | NumberFormatException e) {
							continue;
						}
						mapShowDto.setName(parkInfo.getName());
						mapShowDto.setTypeIcon(R.drawable.map_scenic_icon);
						lstMapShow.add(mapShowDto);
					}
				}
				i.putExtra("map_value_key", lstMapShow);

				startActivity(i);
			}
		});
		selector3 = (TextView) findViewById(R.id.select3);
		selector3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 跳转到周边地图
				Intent intent = new Intent(ScenicTicketsActivity.this,
						MapZhouBianActivity.class);
				mapzhoubian = new MapZhouBian();
				mapzhoubian.setTypeIcon(R.drawable.map_scenic_icon);;
				mapzhoubian.setKeyWrod("景点");
				// Uses selector1's city unless it is blank or still shows the cityfenlei
				// placeholder; then it falls back to cityString, which onResume sets.
				if (!StringUtils.isBlank(selector1.getText().toString())&&!selector1.getText().toString().equals(getResources().getString(R.string.cityfenlei))) {
					// 有筛选
					mapzhoubian.setCityName(selector1.getText().toString());
				} else {
					// 全部显示
					mapzhoubian.setCityName(cityString);
			
				}
				intent.putExtra("mapdata", mapzhoubian);
				startActivity(intent);
			}
		});
		selector1 = (TextView) findViewById(R.id.select1);
		selector1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The popup is rebuilt on every tap; each item's id is its index, so pos selects
				// the matching entry of cityNameArrayList.
				quickAction = new QuickAction(ScenicTicketsActivity.this, 1);
				initCityData();
				for (int i = 0; i < cityNameArrayList.size(); i++) {
					ActionItem actionItem = new ActionItem(i, cityNameArrayList.get(i));
					quickAction.addActionItem(actionItem);
				}

				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					public void onItemClick(QuickAction source, int pos, int actionId) {
						// The text is set before querying because queryParkInfoTagList reads the
						// filter from selector1 itself.
						selector1.setText(cityNameArrayList.get(pos));
						// 查询数据库,更新展示
						if (queryParkInfoTagList()) {
							sum.setText("总共" + parkInfoList.size() + "个景点");
							adapter = new ScenicTicketsListAdapter(ScenicTicketsActivity.this, parkInfoList);
							listviewscenicticket.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(ScenicTicketsActivity.this, "查询数据库失败", Toast.LENGTH_LONG).show();
						}

					}
				});
				quickAction.show(v);
			}
		});
		selector2 = (TextView) findViewById(R.id.select2);
		selector2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				quickAction = new QuickAction(ScenicTicketsActivity.this, 1);

				// Item ids are array indexes, so pos maps straight back into arr2 below.
				for (int i = 0; i < arr2.length; i++) {
					ActionItem actionItem = new ActionItem(i, arr2[i]);
					quickAction.addActionItem(actionItem);
				}

				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					public void onItemClick(QuickAction source, int pos, int actionId) {
						selector2.setText(arr2[pos]);
						// 查询数据库,更新展示
						if (queryParkInfoTagList()) {
							sum.setText("总共" + parkInfoList.size() + "个景点");
							adapter = new ScenicTicketsListAdapter(ScenicTicketsActivity.this, parkInfoList);
							listviewscenicticket.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(ScenicTicketsActivity.this, "查询数据库失败", Toast.LENGTH_LONG).show();
						}
					}
				});
				quickAction.show(v);
			}
		});

		listviewscenicticket = (ListView) findViewById(R.id.scenicticketlistview);

		// initdata also assigns parkInfoList, which the count label below and the click handler
		// read.
		adapter = new ScenicTicketsListAdapter(this, initdata());
		listviewscenicticket.setAdapter(adapter);

		sum = (TextView) findViewById(R.id.sum);
		sum.setText("总共" + parkInfoList.size() + "个景点");
		listviewscenicticket.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent it = new Intent(ScenicTicketsActivity.this, ScenicTicketsDetailActivity.class);
				// arg2 is the clicked position and indexes parkInfoList directly, since the
				// adapter was built from that same list.
				it.putExtra("parkinfo", parkInfoList.get(arg2));
				startActivity(it);
			}
		});
	}

	@Override
	protected void onResume() {
		// cityString is re-read on every resume, so a city saved by another screen is picked up
		// when the user returns here. A missing or blank value falls back to a fixed default city.
		SharedPreferences sharedPreferences = getSharedPreferences("city", Context.MODE_APPEND);
		if (!StringUtils.isBlank(sharedPreferences.getString("cityName", ""))) {
			cityString = sharedPreferences.getString("cityName", "");

		} else {
			cityString = "安顺";
		}
		super.onResume();
	}

	/**
	 * Loads every non-deleted park ordered by orderNum and stores it in parkInfoList as well as
	 * returning it.
	 */
	private List<A_ParkInfo> initdata() {
		try {
			parkInfoList = getHelper().getParkInfoDao().queryListNotDelectedForAllOrderBy("orderNum");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return parkInfoList;
	}

	/**
	 * Builds deleted = false AND onSale = true, adds optional filters, and sorts by orderNum
	 * ascending. For example, city "安顺" with tag "自然" and no keyword adds cityName = '安顺' AND tags
	 * LIKE '%自然%'. Returns false only on SQLException.
	 */
	public boolean queryParkInfoTagList() {
		boolean flag = true;
		String city = selector1.getText().toString();
		String tags = selector2.getText().toString();
		try {
			// Cleared first, so after a failed query parkInfoList is null rather than holding the
			// previous results.
			parkInfoList = null;
			QueryBuilder<A_ParkInfo, String> queryBuilder=getHelper().getParkInfoDao().queryBuilder();
			Where<A_ParkInfo, String> where=queryBuilder.orderBy("orderNum",true).where();
			where.eq("deleted", false);
			where.and().eq("onSale", true);
			// A selector still showing its placeholder text (cityfenlei or jinqufenlei) adds no
			// filter for that field.
			if (!StringUtils.isBlank(city)&&!city.equals(getResources().getString(R.string.cityfenlei))) {
				where.and().eq("cityName", city);
			}
			if (!StringUtils.isBlank(tags)&&!tags.equals(getResources().getString(R.string.jinqufenlei))) {
				where.and().like( "tags", "%"+tags+"%");
			}
			if (!StringUtils.isBlank(keywordString)) {
				where.and().like( "name", "%"+keywordString+"%");
			}
			queryBuilder.setWhere(where);
			parkInfoList = queryBuilder.query();

		} catch (SQLException e) {
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}

}
