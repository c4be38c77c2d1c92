/*
 * Backs a list in which each row pairs a name with a drawable resource at the same index of two
 * parallel arrays. It uses the same row layout and binding steps as StrategyListAdapter.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.StrategyParkDetailActivity;

public class StrategyListDetailAdapter extends BaseAdapter {

	private Context context;
	int[] images;
	String nameStrings[];

	public StrategyListDetailAdapter(
			StrategyParkDetailActivity strategyParkDetailActivity,
			String[] strings, int[] images) {
		this.context = strategyParkDetailActivity;
		this.nameStrings = strings;
		this.images = images;
	}

	@Override
	public int getCount() {
		// The count equals the array length; the conditional changes nothing, because a length is
		// never negative.
		return nameStrings.length > 0 ? nameStrings.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the name at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and ignores convertView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_localproductlist, null);
		TextView textViewnName = (TextView) view
				.findViewById(R.id.localproductName);
		ImageView imageView_icon = (ImageView) view
				.findViewById(R.id.image_icon);
		imageView_icon.setVisibility(View.VISIBLE);
		textViewnName.setText(nameStrings[position]);
		// images must have at least as many entries as nameStrings, or binding a later row throws
		// ArrayIndexOutOfBoundsException.
		imageView_icon.setBackgroundResource(images[position]);
		return view;

	}

}
