/*
 * Shows hotels from the local database in a list and lets the user narrow it by city and star
 * rating through two pop-up menus. initView sets the layout and reads the incoming intent, then
 * initData calls init, which wires the header, the three selectors and the list, and first fills
 * the list with every hotel not marked deleted, in orderNum order. Each menu pick reruns
 * queryHotelStarList, which rebuilds hotelListData from both selector texts and keywordString; so
 * does a label or keyword present at start. hotelListData is the shared state that the adapter,
 * item clicks and the map button all read.
 */
package com.belvenix.hgs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.HotelListAdapter;
import com.belvenix.hgs.popwindows.ActionItem;
import com.belvenix.hgs.popwindows.QuickAction;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.MapShowDto;
import com.belvenix.hgs.vo.MapZhouBian;
import com.belvenix.hgs.widget.WidgetHeadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HotelListActivity extends BaseActivity {
    private TextView selector1, selector2, selector3, sb;
    private boolean isExit;
    private WidgetHeadView mWidgetHeadView;
    /*
	 * 地图周边
	 */
	MapZhouBian mapzhoubian;
	/*
	 * 快捷菜单
	 */
	QuickAction quickAction;
	/*
	 * 声明一个adapter
	 */
	HotelListAdapter adapter;
	/**
	 * 酒店列表
	 */
	ListView HotelList;
	
	/**
	 * 集合对象
	 */
	List<A_Hotel> hotelListData;
	
	/**
	 * City used for the nearby search when selector1 holds no real city; it is set again on every
	 * onResume.
	 */
	String cityString;

	private void init() {
		mWidgetHeadView = (WidgetHeadView) findViewById(R.id.jingqumenpiao);
		mWidgetHeadView.LeftBackground(R.drawable.selector_back);
		mWidgetHeadView.setLeftTitle("返回");
		mWidgetHeadView.setmTvTitleLeftClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mWidgetHeadView.background(R.drawable.selector_map);
		// Sends the hotels currently in hotelListData to the map screen, so the map shows the same
		// filtered set as the list.
		mWidgetHeadView.setmBtnRightClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						Intent i=new Intent(HotelListActivity.this,DiTuActivity.class);
						ArrayList<MapShowDto> lstMapShow =new ArrayList<MapShowDto>();
						// Before any data has loaded, the map still opens, with an empty list.
						if (hotelListData!=null){
							for (A_Hotel hotelInfo : hotelListData) {
								MapShowDto mapShowDto=new MapShowDto();
								mapShowDto.setPicture(hotelInfo.getPicture());
								// A hotel whose latitude or longitude is missing or not numeric
								// is left off the map.
								try {
									mapShowDto.setLatitude(Double.parseDouble(hotelInfo.getLatitude()));
									mapShowDto.setLongitude(Double.parseDouble(hotelInfo.getLongitude()));
								} catch (NullPointerException | NumberFormatException e) {
									continue;
								}
								mapShowDto.setName(hotelInfo.getName());
								mapShowDto.setTypeIcon(R.drawable.map_hotel_icon);
								lstMapShow.add(mapShowDto);
							}
						}
						i.putExtra("map_value_key", lstMapShow);
						startActivity(i);
				}
			});
		// This handler reads selector1, which is only assigned further down; it works because
		// clicks can only arrive after init has finished.
		selector3 = (TextView) findViewById(R.id.select3);
		selector3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelListActivity.this, MapZhouBianActivity.class);
				mapzhoubian = new MapZhouBian();
				mapzhoubian.setTypeIcon(R.drawable.map_hotel_icon);
				mapzhoubian.setKeyWrod("酒店");
 				// Falls back to cityString when selector1 is blank or still shows the cityfenlei
 				// placeholder text.
 				if (!StringUtils.isBlank(selector1.getText().toString()) && !selector1.getText().toString().equals(getResources().getString(R.string.cityfenlei))) {
					mapzhoubian.setCityName(selector1.getText().toString());
 				}else{
 					mapzhoubian.setCityName(cityString);
 				}
				intent.putExtra("mapdata", mapzhoubian);
				startActivity(intent);
			}

		});

		selector1 = (TextView) findViewById(R.id.select1);
		selector1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh QuickAction is built on every click so that items are not added twice.
				// initCityData runs first so that cityNameArrayList is current, and pos indexes
				// back into that same list.
				quickAction = new QuickAction(HotelListActivity.this, 1);
				initCityData();
				for (int i = 0; i < cityNameArrayList.size(); i++) {
					ActionItem actionItem = new ActionItem(i, cityNameArrayList.get(i));
					quickAction.addActionItem(actionItem);
				}
				quickAction.setOnActionItemClickListener(new com.belvenix.hgs.popwindows.QuickAction.OnActionItemClickListener() {

					@Override
					public void onItemClick(QuickAction source,
							int pos, int actionId) {
						// The label is set before querying because queryHotelStarList reads its
						// filters from the selector texts.
						selector1.setText(cityNameArrayList.get(pos));
						if (queryHotelStarList()) {
							// A new adapter is made because queryHotelStarList replaces
							// hotelListData with a new list rather than changing the old one.
							adapter = new HotelListAdapter(HotelListActivity.this, hotelListData);
							HotelList.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(HotelListActivity.this, "查询数据库失败", Toast.LENGTH_LONG).show();
						}
					}
				});
				quickAction.show(v);
			}
		});

		selector2 = (TextView) findViewById(R.id.select2);
		selector2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				quickAction = new QuickAction(HotelListActivity.this, 1);
				// Item ids equal their index, so pos picks the matching arr2 label.
				for (int i = 0; i < arr2.length; i++) {
					ActionItem actionItem = new ActionItem(i, arr2[i]);
					quickAction.addActionItem(actionItem);
				}
				quickAction.setOnActionItemClickListener(new com.belvenix.hgs.popwindows.QuickAction.OnActionItemClickListener() {

					@Override
					public void onItemClick(QuickAction source,
							int pos, int actionId) {
						selector2.setText(arr2[pos]);
						if (queryHotelStarList()) {
							adapter = new HotelListAdapter(HotelListActivity.this, hotelListData);
							HotelList.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(HotelListActivity.this, "查询数据库失败", Toast.LENGTH_LONG).show();
						}
					}
				});
				quickAction.show(v);
			}
		});
		HotelList = (ListView) findViewById(R.id.hotellistview);
		// The first fill ignores the selectors and the onSale flag; only the deleted filter and
		// the order apply.
		adapter = new HotelListAdapter(HotelListActivity.this, initdata());
		HotelList.setAdapter(adapter);
		HotelList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(HotelListActivity.this, HotelDetailActivity.class);
				// position indexes hotelListData, which matches the rows because every adapter
				// here is built from that field.
				it.putExtra("hotel", hotelListData.get(position));
				startActivity(it);
			}
		});
	}
	
    @Override
	protected void onResume() {
    	// Reads the city saved under cityName, or uses the fixed default when none is stored.
    	SharedPreferences sharedPreferences = getSharedPreferences("city",Context.MODE_APPEND);
    	if(!StringUtils.isBlank(sharedPreferences.getString("cityName", ""))){
    		cityString=sharedPreferences.getString("cityName", "");
    	}else{
    		cityString="安顺";
    	}
		super.onResume();
	}
	
	
 // 列表数据
 String[] arr2 = { "1星级", "2星级", "3星级", "4星级","5星级" };

	private List<A_Hotel> initdata() {
		try {
			// If the query throws, hotelListData keeps its previous value, which is null on the
			// first call.
			hotelListData = getHelper().getHotelDao().queryListNotDelectedForAllOrderBy("orderNum");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return hotelListData;
	}	
		/**
		 * 查找符合条件的酒店数据
		 */
		@SuppressWarnings("unchecked")
		public boolean queryHotelStarList() {
			String city = selector1.getText().toString();
			String star = selector2.getText().toString();
			try {
				// Cleared first, so that after an SQLException the field is null and the method
				// returns false.
				hotelListData = null;
				QueryBuilder<A_Hotel, String> queryBuilder = getHelper().getHotelDao().queryBuilder();
				
				// Each clause is joined with AND. For example, city X and "3星级" give deleted=false
				// AND onSale=true AND cityName=X AND star="3", sorted by orderNum in ascending
				// order.
				Where<A_Hotel,String> where=queryBuilder.orderBy("orderNum", true).where();
				where.eq("deleted", false);
				where.and().eq("onSale", true);
				if (!(StringUtils.isBlank(city)) && !(city.equals(getResources().getString(R.string.cityfenlei)))) {
					where.and().eq("cityName", city);
				}
				// The start_choose placeholder means no star has been picked, so no star clause is
				// added.
				if (!(StringUtils.isBlank(star)) && !(star.equals(getResources().getString(R.string.start_choose)))) {
					// 星级标签的首字符即星级数字
					where.and().eq("star", star.substring(0, 1));
				}
				// keywordString narrows by a substring match on the name, so an empty keyword adds
				// no LIKE clause at all.
				if (!(StringUtils.isBlank(keywordString))) {
					where.and().like("name", "%"+keywordString+"%");
				}
				queryBuilder.setWhere(where);
				// An empty result still returns true; only a database error returns false.
				hotelListData = queryBuilder.query();
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}
		
	

	@Override
	protected boolean initView() {
		setContentView(R.layout.hotellistactivity);
		initIntent(getIntent());
		return true;
	}

	@Override
	protected boolean initData() {
		init();
		// Runs the filtered query at start only when a label or keyword is present. labelString
		// goes into selector1 so it becomes the city filter, and a blank label skips the city
		// clause.
		if (!(StringUtils.isBlank(labelString)) || !(StringUtils.isBlank(keywordString))) {
			selector1.setText(labelString);
			if (queryHotelStarList()) {
				adapter = new HotelListAdapter(HotelListActivity.this, hotelListData);
				HotelList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				// Shown only on a database error; a query with no matches leaves an empty list
				// without this message.
				Toast.makeText(HotelListActivity.this, "未搜索到相关的数据", Toast.LENGTH_LONG).show();
			}
		}
		return true;
	}
}
