/*
 * Shows one row per product tag, with the tag's name and a bundled icon chosen by row position.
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
import com.belvenix.hgs.activity.LocalProductListActivity;
import com.belvenix.hgs.vo.A_LocalProductTag;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LocalProductListAdapter extends BaseAdapter {
	/**
	 * Icons in row order; with four of them, rows 0 to 3 each get their own, and row 6 gets min(6,
	 * 3) = 3, the last one.
	 */
	private int[] images={R.drawable.localproduct_03,R.drawable.localproduct_06,R.drawable.localproduct_08,R.drawable.localproduct_10};
	private FinalBitmap mFinalBitMap;
	private Context context;
	private List<A_LocalProductTag> lpTags;
	private  ArrayList<ArrayList<String>> str;
	private String serverIp;
	
	public LocalProductListAdapter(LocalProductListActivity localProductListActivity, List<A_LocalProductTag> lpTags) {
		this.context = localProductListActivity;
		this.lpTags = lpTags;
		serverIp=localProductListActivity.getResources().getString(R.string.img_server_ip);
	}

	@Override
	public int getCount() {
		return lpTags.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the tag; callers needing the tag read lpTags themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call inflates a fresh row and ignores convertView.
		View v = LayoutInflater.from(context).inflate(R.layout.adapter_localproductlist, null);
		TextView textViewnName = (TextView) v.findViewById(R.id.localproductName);
		ImageView imageView=(ImageView)v.findViewById(R.id.image_icon);
		textViewnName.setText(lpTags.get(position).getName());
		// 超出图标数量时使用最后一个图标
		imageView.setBackgroundResource(images[Math.min(position, images.length - 1)]);
		return v;
	}
}
