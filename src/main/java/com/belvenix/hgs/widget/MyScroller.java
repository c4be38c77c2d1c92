/*
 * A Scroller that ignores the duration each caller passes and always scrolls over DURATION
 * milliseconds.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 放慢 ViewPager 翻页动画的滚动器：每次滚动固定用 DURATION 毫秒。
 */
public class MyScroller extends Scroller {
	private static final int DURATION = 1000;

	public MyScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Every page change therefore takes one second, whatever duration the pager asked for.
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
