/*
 * A LinearLayout that watches a ScrollView through a view-tree scroll listener. It tells a
 * StayViewListener when a given child has scrolled past the top and when it returns. mStayShown
 * holds the last reported state, so callbacks fire only when that state changes.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 悬停栏容器：监听 ScrollView 的滚动，stayView 滚出顶部时回调 onStayViewShow，
 * 滚回来时回调 onStayViewGone（只在状态改变时回调）。
 */
public class OrderView extends LinearLayout {
	private boolean mStayShown = false;

	public OrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStayView(final View stayView, final ScrollView scrollView,
			final StayViewListener l) {
		scrollView.getViewTreeObserver().addOnScrollChangedListener(
				new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						// The child's offset is recomputed on every scroll, so layout changes are
						// picked up. With an offset of 400, scrollY 401 reports shown and 400
						// reports gone.
						boolean show = scrollView.getScrollY() > getTopInScroll(stayView, scrollView);
						if (show != mStayShown) {
							mStayShown = show;
							if (show) {
								l.onStayViewShow();
							} else {
								l.onStayViewGone();
							}
						}
					}
				});
	}

	/** stayView 在 ScrollView 内容中的纵向位置 */
	private static int getTopInScroll(View stayView, ScrollView scrollView) {
		int top = 0;
		// Sums each view's top while walking up the parents to scrollView. stayView must lie
		// inside scrollView, or the walk never meets it and fails on a null or non-View parent.
		for (View v = stayView; v != scrollView; v = (View) v.getParent()) {
			top += v.getTop();
		}
		return top;
	}

	public interface StayViewListener {
		void onStayViewShow();

		void onStayViewGone();
	}
}
