/*
 * A year, month and day wheel picker that opens on today's date and returns the chosen date as
 * "year-month-day". info holds that text and is rebuilt each time a wheel stops scrolling, when
 * the day wheel is also resized to fit the chosen month. Confirm returns info under "birthday"
 * with RESULT_OK; cancel only finishes.
 */
package com.belvenix.hgs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belvenix.hgs.R;
import com.belvenix.hgs.popwindow.NumericWheelAdapter;
import com.belvenix.hgs.popwindow.OnWheelChangedListener;
import com.belvenix.hgs.popwindow.OnWheelScrollListener;
import com.belvenix.hgs.popwindow.WheelView;

import java.util.Calendar;

public class BirthdayChooseActivity extends Activity implements View.OnClickListener{
	private WheelView day;
	private WheelView month;
	private WheelView year;
	
	private int curYear;
	private int curMonth;
	private int curDay;
	
	private Calendar calendar;
	
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	
	private Button cancel;
	private Button confirm;
	private String info;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_time);
		initview();
	}
	private void initview(){
		confirm=(Button)findViewById(R.id.confirm);
		cancel=(Button)findViewById(R.id.cancel);
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		calendar=Calendar.getInstance();
		this.curYear=calendar.get(Calendar.YEAR);
		// 月份以1开始，与滚动后的取值保持一致
		this.curMonth=calendar.get(Calendar.MONTH)+1;
		this.curDay=calendar.get(Calendar.DATE);
		// info uses unpadded numbers, so a wheel showing "03" gives "3" in the returned text.
		this.info=this.curYear+"-"+this.curMonth+"-"+this.curDay;
		year = (WheelView) findViewById(R.id.year);
		// The year wheel runs from 1900 to the current year, so item index equals year minus 1900,
		// as used in setCurrentItem and in onScrollingFinished.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900, curYear);
		year.setAdapter(numericWheelAdapter1);
		
		month = (WheelView) findViewById(R.id.month);
		// Month and day wheels are cyclic and zero-padded, and each item index is the value minus
		// 1.
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12,"%02d");
		month.setAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		
		day = (WheelView) findViewById(R.id.day);
		// The day wheel's length depends on the current year and month through getMaxDay.
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, getMaxDay(curYear,
				curMonth),"%02d");
		day.setAdapter(numericWheelAdapter3);
		day.setCyclic(true);
		
		year.setCurrentItem(curYear-1900);
		month.setCurrentItem(curMonth-1);
		day.setCurrentItem(curDay-1);

		// Each wheel's label is singular only when newValue equals 1 and gets a trailing "s"
		// otherwise.
		addChangingListener(year, "year");
		addChangingListener(month, "month");
		addChangingListener(day, "day");
		
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;
				}
			}
		};
		year.addChangingListener(wheelListener);
		month.addChangingListener(wheelListener);
		day.addChangingListener(wheelListener);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			// Year and month are read back by reversing the offsets used when the wheels were set,
			// and the day wheel is rebuilt for that month and year before the day is read.
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				curYear=year.getCurrentItem()+1900;
				curMonth=month.getCurrentItem()+1;
				NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, getMaxDay(curYear,
						curMonth),"%02d");
				// Replacing the adapter keeps the current day index; an index past the new month's
				// length is moved back to its last day.
				day.setAdapter(numericWheelAdapter3);
				day.setCurrentItem(Math.min(day.getCurrentItem(), numericWheelAdapter3.getItemsCount() - 1));
				day.invalidate();
				day.setCyclic(true);
				curDay=day.getCurrentItem()+1;
				info=curYear+"-"+curMonth+"-"+curDay;
				timeChanged = false;
			}
		};
		year.addScrollingListener(scrollListener);
		month.addScrollingListener(scrollListener);
		day.addScrollingListener(scrollListener);
	}
	/**
	 * Month is 1-based, so setting it as Calendar.MONTH selects the following month. Moving to day
	 * 1 and stepping back one day gives the last day of the wanted month. For example, Month 2
	 * moves to March 1, then back to the end of February, giving 28 or 29; Month 12 rolls over
	 * into January and steps back to 31.
	 */
	private static int getMaxDay(int Year, int Month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, Year);
		calendar.set(Calendar.MONTH, Month);
		calendar.set(Calendar.DATE, 1);
		calendar.add(Calendar.DATE, -1);
		return calendar.get(Calendar.DATE);
	}
	
	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setLabel(newValue != 1 ? label
						+ "s" : label);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// info already holds the latest finished selection, or today's date if no wheel was
		// scrolled.
		case R.id.confirm:
			Log.d("TALEX",info);
			Bundle bundle=new Bundle();
			bundle.putString("birthday", info);
			Intent intent=new Intent();
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		// finish() without setResult gives the caller RESULT_CANCELED and no birthday.
		case R.id.cancel:
			finish();
			break;
		}
	}
	
}
