/*
 * Date picker limited to a range: the begin and end day strings are copied from the two extras
 * into the inherited fields before super.initView, so they are already set while the parent builds
 * its view.
 */
package com.belvenix.hgs.activity;

/**
 * 按日期范围选日期（酒店入住日、自由行出发日）：同CalendarActivity，只是[CHANCE_BEGIANDAY, CHANCE_DNDDAY]内的日期可选，
 * 打开时选中"selectedate"；返回结果400，日期放在"chancedatevalue1"
 */
public class StarEndCalendarActivity extends CalendarActivity {
	public final static String BEGIN_DAY_KEY = "CHANCE_BEGIANDAY";
	public final static String END_DAY_KEY = "CHANCE_DNDDAY";

	@Override
	public boolean initView() {
		mBeginDay = getIntent().getStringExtra(BEGIN_DAY_KEY);
		mEndDay = getIntent().getStringExtra(END_DAY_KEY);
		return super.initView();
	}
}
