/*
 * Shows a list of A_Nation entries in the strategy-list row layout. Each row has a picture, the
 * entry's name and its short intro. The picture loads through a FinalBitmap created on the first
 * bind, at the image-server prefix read from resources followed by the entry's picture path.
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
import com.belvenix.hgs.activity.NationListActivity;
import com.belvenix.hgs.vo.A_Nation;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NationListAdapter extends BaseAdapter {
	private Context context;
	private List<A_Nation> initdata;
	String serverIp;
	
	/**
	 * Sets only the context and the image prefix; initdata is set only by the two-argument
	 * constructor.
	 */
	public NationListAdapter(NationListActivity nation){
		this.context=nation;
		serverIp = context.getResources().getString(R.string.img_server_ip);
	}
	public NationListAdapter(NationListActivity nationListActivity,List<A_Nation> strategyList) {
		this.context=nationListActivity;
		this.initdata=strategyList;
		serverIp = nationListActivity.getResources().getString(R.string.img_server_ip);
	}

	@Override
	public int getCount() {
		// Both branches yield the list size, so an empty list gives zero rows.
		return (initdata.size()!=0)?initdata.size():0;
	}

	@Override
	public Object getItem(int position) {
		return initdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private FinalBitmap mFinalBitMap;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder mAdapterHolder;
		// A new row is inflated once and its three child views are cached in a holder stored as
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_strategylist, null);
			mAdapterHolder = new AdapterHolder();
			mAdapterHolder.scenicticket_imageview= (ImageView) convertView.findViewById(R.id.scenicticket_imageview);
			mAdapterHolder.Name=(TextView) convertView.findViewById(R.id.name);
			mAdapterHolder.tuijianzhishu=(TextView) convertView.findViewById(R.id.tuijianzhishu);
			convertView.setTag(mAdapterHolder);
			
		} else {
			mAdapterHolder = (AdapterHolder) convertView.getTag();
		}
		if (mFinalBitMap ==null) {
			mFinalBitMap = FinalBitmap.create(context);
		}
		// The URL is the image-server prefix followed by the entry's picture path, and the shared
		// loader fills the image view.
		mFinalBitMap.display(mAdapterHolder.scenicticket_imageview, serverIp+initdata.get(position).getPicture());
		mAdapterHolder.Name.setText(initdata.get(position).getName());
		// The tuijianzhishu view shows the entry's short intro.
		mAdapterHolder.tuijianzhishu.setText(initdata.get(position).getShortIntr());
		return convertView;
	}
	
	static class AdapterHolder {
		public ImageView scenicticket_imageview;
		public TextView Name;
		public TextView tuijianzhishu;
	}

}
