/*
 * Shows each string of a list as one text cell, inflated from adapter_screeing_item.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.ScreeningActivity;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> initCityData;

	public GridViewAdapter(ScreeningActivity screeningActivity,
			ArrayList<String> initCityData) {
		this.mContext = screeningActivity;
		this.initCityData = initCityData;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells instead of throwing.
		return initCityData != null ? initCityData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return initCityData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call, so convertView is never reused.
		View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_screeing_item,null);
		TextView textview = (TextView) view.findViewById(R.id.textView1);
		textview.setText(initCityData.get(position));
		return view;
	}

}
