/*
 * Feeds a list with one row per title, each row showing the title next to a drawable resource from
 * the images array at the same index. The list asks getCount for the number of rows and getView
 * for each row, and both arrays are read by position, so images must be at least as long as the
 * titles.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.StrategyListActivity;

import net.tsz.afinal.FinalBitmap;

/**
 * 区域攻略
 */
public class StrategyListAdapter extends BaseAdapter {

	private Context context;
	String[] strings;
	int[] images;
	String serverIp;
	private FinalBitmap mFinalBitMap;
	/**
	 * Keeps the given arrays by reference, so later changes to their elements show up the next
	 * time rows are bound.
	 */
	public StrategyListAdapter(StrategyListActivity instance,
			String[] title,int[] images) {
		this.context=instance;
		this.strings=title;
		serverIp = instance.getResources().getString(R.string.img_server_ip);
		
		this.images=images;
	}


	@Override
	public int getCount() {
		int size;
		// A null title array yields zero rows, and every such call also shows a long toast saying
		// no matching data was found.
		if (strings != null) {
			 size=strings.length;
		} else {
			size=0;
			Toast.makeText(context, "未搜索倒符合条件的数据", Toast.LENGTH_LONG).show();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the title string at the position.
		return strings[position];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		    // convertView is not reused: each call inflates a new row.
		    View view = LayoutInflater.from(context).inflate(R.layout.adapter_localproductlist, null);

			TextView textViewnName= (TextView) view.findViewById(R.id.localproductName);
			ImageView imageView_icon=(ImageView)view.findViewById(R.id.image_icon);
			imageView_icon.setVisibility(View.VISIBLE);
			textViewnName.setText(strings[position]);
			// The icon is the view background, set from a drawable resource id.
			imageView_icon.setBackgroundResource(images[position]);
			return view;
		

	}

}
