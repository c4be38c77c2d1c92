/*
 * Subclasses build each page in getView, which must accept a null convertView and otherwise refill
 * a page removed earlier; a recycled page may have shown any position.
 */
package com.belvenix.hgs.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter 基类：页面由 getView 生成，destroyItem 移除的页面放回回收站，
 * 下次 instantiateItem 时作为 convertView 复用。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private List<View> mRecycledViews = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Takes the most recently removed page; when none is left, getView gets null and must
		// create one.
		View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.remove(mRecycledViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		// The view itself is returned as the page key, which isViewFromObject matches by identity.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// The page is kept for reuse rather than dropped.
		mRecycledViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** 数据改变后所有页面重新生成，notifyDataSetChanged 才能显示新数据 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
