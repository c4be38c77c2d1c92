package com.belvenix.hgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 优惠卡网格的适配器。应用中没有优惠卡的数据来源（没有接口、数据表或传入的数据），
 * 所以没有卡片，网格为空。
 */
public class DiscountCardAdapter extends BaseAdapter {
	private Context context;

	public DiscountCardAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView != null ? convertView : new TextView(context);
	}
}
