/*
 * Fragment pager whose pages come from a list given to setData; the list starts empty, so the
 * pager shows nothing until one is set.
 */
package com.belvenix.hgs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 中的 Fragment 页面，页面列表由 setData 设置。
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(List<Fragment> fragmentList) {
		// Keeps the caller's list itself, not a copy, so later edits to that list change the
		// pages.
		mFragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}
}
