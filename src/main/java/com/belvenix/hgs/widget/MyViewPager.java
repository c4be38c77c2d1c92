/*
 * A ViewPager whose onMeasure first lets the standard measure run. It then re-measures each page
 * at the pager's inner width with unbounded height. Unless the parent fixed the height, the pager
 * sizes itself to the tallest page plus padding.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在 ScrollView 里的 ViewPager：页面按内容高度测量，高度未指定时取最高的页面。
 * 测量后各页面的 getMeasuredHeight 是其内容高度，调用者据此在翻页时调整本控件的高度。
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		// UNSPECIFIED lets each page report its full content height instead of being squeezed to
		// the pager's height.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// With an EXACTLY height, the size from super.onMeasure stands. Otherwise pages of 300 and
		// 500 px with 10 px padding at top and bottom give 520 px.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			setMeasuredDimension(getMeasuredWidth(), height + getPaddingTop() + getPaddingBottom());
		}
	}
}
