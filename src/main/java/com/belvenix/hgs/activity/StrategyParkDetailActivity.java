/*
 * Shows one park received as a serialized A_ParkInfo under "data": a picture gallery above a
 * five-row list of detail, food, journal, pleasure and traffic entries, each labelled with the
 * park name. initView sets the layout and reads the extra; when the extra is absent it shows a
 * toast, requests finish and returns false. initData builds the gallery in code and inserts it at
 * the top of the layout, then wires row taps. Row 0 opens the ticket detail screen with the whole
 * park, and rows 1 to 4 open the shared text screen with one park field and a title.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.StrategyListDetailAdapter;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.belvenix.hgs.widget.WidgetGalleryView;

public class StrategyParkDetailActivity extends BaseActivity {
	private WidgetBackHeadView mWidgetBackHeadView;
	/**
	 * Reused for every tap; each branch overwrites the class and extras before starting it.
	 */
	private Intent intent = new Intent();
	private WidgetGalleryView mWidgetGalleryView;
	private ListView listView;
	private A_ParkInfo mA_ParkInfo;
	private String parkNameString;
	LinearLayout mLinearLayout;

	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_strategypark_detail);
		initAgent(getIntent());
		// isFinishing is true once initAgent has called finish(), so a missing park makes this
		// return false.
		return !isFinishing();
	}

	@Override
	protected boolean initData() {
		// If the extra was missing, finish() was already requested in initAgent and initView
		// returned false, so this method does not run.
		parkNameString = mA_ParkInfo.getName();
		// Label order matches the switch cases and the five drawables; for a park named X, row 1
		// reads "X美食" and shows its food text.
		String[] nameStrings = { parkNameString + "详情",
				parkNameString + "美食", parkNameString + "游记",
				parkNameString+"娱乐",parkNameString+"交通"};

		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		mWidgetBackHeadView.setTitle(parkNameString);
		int screenHeight = getResources().getDisplayMetrics().heightPixels;

		mLinearLayout=(LinearLayout)findViewById(R.id.linedetail_linear);

		// Gallery takes the top third of the screen
		mWidgetGalleryView = new WidgetGalleryView(StrategyParkDetailActivity.this);
		mWidgetGalleryView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 3));
		// Index 0 places the gallery before any views the layout already holds.
		mLinearLayout.addView(mWidgetGalleryView, 0);
		mWidgetGalleryView.setUrlList(pictureUrl(mA_ParkInfo.getPictureIdList()));

		listView = (ListView) findViewById(R.id.strategy_listview_detal_list);
		StrategyListDetailAdapter adapter = new StrategyListDetailAdapter(
				StrategyParkDetailActivity.this, nameStrings, new int[] {
						R.drawable.suzhi_1, R.drawable.food, R.drawable.youji,R.drawable.game,R.drawable.jiaotong });
		listView.setAdapter(adapter);
		setListViewHeightBaseOnChildren(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					intent.setClass(StrategyParkDetailActivity.this,
							ScenicTicketsDetailActivity.class);
					// The whole park goes under "parkinfo", a different key from the "data" key
					// this screen reads.
					intent.putExtra("parkinfo", mA_ParkInfo);
					startActivity(intent);
					break;
				case 1:
					intent.setClass(StrategyParkDetailActivity.this,
							ScenicTicketsParkJieieShaoActivity.class);
					intent.putExtra("data", mA_ParkInfo.getFood());
					intent.putExtra("name", mA_ParkInfo.getName() + "美食");
					intent.putExtra("boolean",true);
					startActivity(intent);
					break;

				case 2:
					intent.setClass(StrategyParkDetailActivity.this,
							ScenicTicketsParkJieieShaoActivity.class);
					intent.putExtra("data", mA_ParkInfo.getJournal());
					intent.putExtra("name", mA_ParkInfo.getName() + "游记");
					intent.putExtra("boolean",true);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(StrategyParkDetailActivity.this,
							ScenicTicketsParkJieieShaoActivity.class);
					intent.putExtra("data", mA_ParkInfo.getPleasure());
					intent.putExtra("name", mA_ParkInfo.getName() + "娱乐");
					intent.putExtra("boolean",true);
					startActivity(intent);
					break;
				case 4:
					intent.setClass(StrategyParkDetailActivity.this,
							ScenicTicketsParkJieieShaoActivity.class);
					intent.putExtra("data", mA_ParkInfo.getTraffic());
					intent.putExtra("name", mA_ParkInfo.getName() + "交通");
					intent.putExtra("boolean",true);
					startActivity(intent);
					break;
				}
			}
		});
		return false;
	}

	/**
	 * finish() does not end this method or initView; it only marks the activity as finishing,
	 * which initView then checks.
	 */
	private void initAgent(Intent intent) {
		mA_ParkInfo = (A_ParkInfo) intent.getSerializableExtra("data");

		if (mA_ParkInfo == null) {
			Toast.makeText(StrategyParkDetailActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

}
