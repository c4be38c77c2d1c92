/*
 * Shows a city's travel-guide menu: a banner of that city's guide entries above a seven-row list
 * labelled with the city name. init, run from initData, only looks up views and wires the header's
 * left button to back navigation. Each onResume reads the city from the "city" preferences, then
 * rebuilds the banner, the city record list and the list adapter, so a city change shows up when
 * the screen comes back. Row taps start other screens with the city name or one field of the first
 * matching city record. The banner is started in onResume and paused in onPause.
 */
package com.belvenix.hgs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.StrategyListAdapter;
import com.belvenix.hgs.popwindows.QuickAction;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_CityInfo;
import com.belvenix.hgs.vo.A_Strategy;
import com.belvenix.hgs.vo.ImageDisplayDto;
import com.belvenix.hgs.widget.AutoScrollViewPagerView;
import com.belvenix.hgs.widget.WidgetHeadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StrategyListActivity extends BaseActivity {
	private ListView StrategyListView;
	private boolean isExit;
	StrategyListAdapter adapter;
	private WidgetHeadView mWidgetHeadView;
	private AutoScrollViewPagerView mMainWidgetGalleryView;
	List<A_Strategy> queryStrategyData;
	private List<A_CityInfo> mA_CityInfos;
	QuickAction quickAction;
	String cityName;

	String[] arr = { "自驾1", "自驾2", "自驾3", "旅游攻略" };
	String[] arr2 = { "黄果树大瀑布", "黄果树奇石馆", "水帘洞", "神龙洞", "银链坠潭瀑布", "黄果树风景名胜区" };
	/**
	 * One Intent object is reused for every tap: each branch sets the target class and overwrites
	 * the same extra keys, so extras set by an earlier tap stay on it unless a later branch
	 * replaces them.
	 */
	private Intent intent = new Intent();

	private void init() {
		mWidgetHeadView = (WidgetHeadView) findViewById(R.id.jingqumenpiao);
		mWidgetHeadView.LeftBackground(R.drawable.selector_back);
		mWidgetHeadView.setLeftTitle("返回");
		mWidgetHeadView
				.setmTvTitleLeftClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		mMainWidgetGalleryView = (AutoScrollViewPagerView) findViewById(R.id.wgvimgshow);
		StrategyListView = (ListView) findViewById(R.id.linelistview);

	}

	@Override
	protected void onResume() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"city", Context.MODE_APPEND);
		if (!StringUtils
				.isBlank(sharedPreferences.getString("cityName", "安顺"))) {
			cityName = sharedPreferences
					.getString("cityName", "安顺");
		} else {
			cityName = "安顺";
		}
		// The final value of cityName comes from this read: the stored string, or 安顺 when no
		// "cityName" key exists.
		cityName = sharedPreferences
				.getString("cityName", "安顺");
		// The banner query filters on cityName, so it must run after cityName is set above.
		mMainWidgetGalleryView.setUrlList(getImageDisplayData());
		// The label order matches both the switch positions and the seven drawables passed to the
		// adapter; with 安顺, row 2 reads "安顺介绍" and opens the introduce text.
		String[] nameStrings = { cityName + "景点",
				cityName + "酒店", cityName + "介绍",
				cityName + "美食", cityName + "游记",
				cityName + "娱乐", cityName + "交通" };

		// Loads mA_CityInfos, which rows 2 to 6 read with get(0) when a row matches the city; if
		// the query failed and left it null, tapping those rows throws.
		getCityInfoData();

		// A new adapter is built on every resume, so labels always use the current cityName.
		adapter = new StrategyListAdapter(this, nameStrings, new int[] {
				R.drawable.strategy_03, R.drawable.strategy_06,
				R.drawable.strategy_08, R.drawable.strategy_10,
				R.drawable.strategy_12, R.drawable.strategy_14,
				R.drawable.strategy_06_06 });
		StrategyListView.setAdapter(adapter);
		setListViewHeightBaseOnChildren(StrategyListView);
		StrategyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows 0 and 1 open list screens filtered by city name; rows 2 to 6 open the
				// shared text screen with one field of the first city record, if there is one.
				if (position > 1 && mA_CityInfos.isEmpty()) {
					str("暂无数据");
					return;
				}
				switch (position) {
				case 0:
					intent.setClass(StrategyListActivity.this,
							StrategyParkListActivity.class);
					intent.putExtra("cityName", cityName);
					startActivity(intent);
					break;
				case 1:
					intent.setClass(StrategyListActivity.this,
							StrategyHotelListActivity.class);
					intent.putExtra("cityName", cityName);
					startActivity(intent);
					break;
				case 2:
					intent.setClass(StrategyListActivity.this,
							ScenicTicketsParkJieieShaoActivity.class);
					intent.putExtra("data", mA_CityInfos.get(0)
							.getIntroduce());
					intent.putExtra("name",
							mA_CityInfos.get(0).getCityName() + "介绍");
					intent.putExtra("boolean", true);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(StrategyListActivity.this,
							ScenicTicketsParkJieieShaoActivity.class);
					intent.putExtra("data", mA_CityInfos.get(0).getFood());
					intent.putExtra("name", mA_CityInfos.get(0).getCityName() + "美食");
					intent.putExtra("boolean",true);
					startActivity(intent);
					break;
				case 4:

					intent.setClass(StrategyListActivity.this,
							ScenicTicketsParkJieieShaoActivity.class);
					intent.putExtra("data", mA_CityInfos.get(0).getJournal());
					intent.putExtra("name", mA_CityInfos.get(0).getCityName() + "游记");
					intent.putExtra("boolean",true);
					startActivity(intent);
					break;

				case 5:

					intent.setClass(StrategyListActivity.this,
							ScenicTicketsParkJieieShaoActivity.class);
					intent.putExtra("data", mA_CityInfos.get(0).getPleasure());
					intent.putExtra("name", mA_CityInfos.get(0).getCityName() + "娱乐");
					intent.putExtra("boolean",true);
					startActivity(intent);
					break;

				case 6:
					intent.setClass(StrategyListActivity.this,
							ScenicTicketsParkJieieShaoActivity.class);
					intent.putExtra("data", mA_CityInfos.get(0).getTraffic());
					intent.putExtra("name", mA_CityInfos.get(0).getCityName() + "交通");
					intent.putExtra("boolean",true);
					startActivity(intent);
				default:
					break;
				}
			}
		});

		// Started here on each resume and paused in onPause, so the banner only scrolls while the
		// screen is in front.
		mMainWidgetGalleryView.autoPlay();
		mMainWidgetGalleryView.resume();
		super.onResume();
	}

	/**
	 * Builds one banner item per strategy record, taking its picture and name, with typeId fixed
	 * to "10" and an empty typeString. Records come from the non-deleted rows for cityName, sorted
	 * by ascending orderNum. On SQLException the list stays empty, so the banner gets no items.
	 * The city name is set on an item only when cityName is not blank.
	 */
	private List<ImageDisplayDto> getImageDisplayData() {

		List<ImageDisplayDto> mLstDisplayDtos;

		mLstDisplayDtos = new ArrayList<ImageDisplayDto>();
		try {
			queryStrategyData = getHelper().getStrategyDao()
					.queryBuilder().orderBy("orderNum", true).where()
					.eq("deleted", false)
					.and().eq("cityName", cityName).query();

			if (queryStrategyData != null) {
				for (int i = 0; i < queryStrategyData.size(); i++) {
					ImageDisplayDto imageDisplayDto = new ImageDisplayDto();
					imageDisplayDto.setPicture(queryStrategyData.get(i)
							.getPicture());
					imageDisplayDto.setTitle(queryStrategyData.get(i)
							.getName());
					imageDisplayDto.setTypeString("");
					imageDisplayDto.setTypeId("10");
					if (!StringUtils.isBlank(cityName)) {
						imageDisplayDto.setCityName(cityName);
					}
					mLstDisplayDtos.add(imageDisplayDto);
				}
				return mLstDisplayDtos;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mLstDisplayDtos;
	}

	/**
	 * On SQLException mA_CityInfos is left as it was, which is the list from an earlier resume, or
	 * null on the first one.
	 */
	private List<A_CityInfo> getCityInfoData() {
		try {
			mA_CityInfos = getHelper().getCityInfoDao().queryBuilder()
					.where().eq("deleted", false).and()
					.eq("cityName", cityName).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mA_CityInfos;
	}

	@Override
	protected void onPause() {
		// Pairs with the autoPlay and resume calls in onResume.
		mMainWidgetGalleryView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * initData's view lookups need this layout to be set first.
	 */
	@Override
	protected boolean initView() {
		setContentView(R.layout.strategylistactivity);
		return true;
	}

	@Override
	protected boolean initData() {
		init();
		return true;
	}

}
