/*
 * A ViewPager subclass that adds no behaviour; it only provides the two-argument constructor that
 * XML inflation uses.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页轮播图用的 ViewPager（widget_main_gallery 布局中的 view_pager）。
 */
public class JazzyViewPager extends ViewPager {

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
