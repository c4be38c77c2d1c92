/*
 * A compound counter view. The constructor inflates the layout into this LinearLayout, finds the
 * minus, count and plus text views, and shows the starting count. setCount updates both the field
 * and the label, while addCount and reduceCount step by one inside the bounds. Button clicks go
 * only to the listener the caller sets, and that listener must call addCount or reduceCount
 * itself.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

/**
 * 数量选择控件：减号 / 数量 / 加号，数量限制在 [minNum, maxNum] 之间。
 * 加减按钮的点击交给 setOnClickListener 设置的监听器（按钮 id 为 tvreduce / tvadd），
 * 由调用者决定调用 addCount / reduceCount。
 */
public class CustomNumerPick extends LinearLayout {
	private TextView mTvReduce;
	private TextView mTvAdd;
	private TextView mTvCount;
	/**
	 * Only addCount and reduceCount check the bounds. setCount, setMinNum and setMaxNum never
	 * clamp, so a count set outside the bounds stays there until it is stepped back.
	 */
	private int mCount = 0;
	private int mMinNum = 0;
	private int mMaxNum = Integer.MAX_VALUE;

	public CustomNumerPick(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.widget_custom_numer_pick, this);
		mTvReduce = (TextView) findViewById(R.id.tvreduce);
		mTvAdd = (TextView) findViewById(R.id.tvadd);
		mTvCount = (TextView) findViewById(R.id.cnp_tv_count);
		setCount(mCount);
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		mCount = count;
		mTvCount.setText(String.valueOf(count));
	}

	public void setMinNum(int minNum) {
		mMinNum = minNum;
	}

	public void setMaxNum(int maxNum) {
		mMaxNum = maxNum;
	}

	/** 加一，已到最大值时不变 */
	public void addCount() {
		if (mCount < mMaxNum) {
			setCount(mCount + 1);
		}
	}

	/** 减一，已到最小值时不变 */
	public void reduceCount() {
		// With min 1 and count 1, reduceCount leaves the count at 1; with count 3 it becomes 2.
		if (mCount > mMinNum) {
			setCount(mCount - 1);
		}
	}

	/** 监听器设置到加减两个按钮上 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		mTvReduce.setOnClickListener(l);
		mTvAdd.setOnClickListener(l);
	}
}
