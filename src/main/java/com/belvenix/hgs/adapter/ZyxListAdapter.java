/*
 * Shows free-travel items from a list of A_Zyx, one row each with picture, name, starting price
 * and recommendation index. getView reuses rows through a holder kept in the view's tag, and it
 * loads pictures with a bitmap loader created on the first draw.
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
import com.belvenix.hgs.activity.FreeExerciseListActivity;
import com.belvenix.hgs.vo.A_Zyx;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 自由行列表Adapter
 */
public class ZyxListAdapter extends BaseAdapter {
	private Context context;
	List<A_Zyx> initdata;	
	private FinalBitmap mFinalBitMap;
	String serverIp;
	
	public ZyxListAdapter(FreeExerciseListActivity context, List<A_Zyx> data) {
		super();
		initdata = data;
		this.context = context;
		serverIp = context.getResources().getString(R.string.img_server_ip);
	}

	@Override
	public int getCount() {
		// Both arms of the conditional give the list size, so an empty list simply yields 0.
		return initdata.size()!=0?initdata.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the A_Zyx stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder mAdapterHolder;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_zyx,null);			
			mAdapterHolder = new AdapterHolder();
			mAdapterHolder.scenicticket_imageview =(ImageView) convertView.findViewById(R.id.scenicticket_imageview);
			mAdapterHolder.Name =(TextView) convertView.findViewById(R.id.name);
			mAdapterHolder.Price =(TextView) convertView.findViewById(R.id.price);
			mAdapterHolder.tuijianzhishu =(TextView) convertView.findViewById(R.id.tuijianzhishu);
			convertView.setTag(mAdapterHolder);
		}else{
			mAdapterHolder = (AdapterHolder) convertView.getTag();
		}	
		if (mFinalBitMap == null) {
			mFinalBitMap = FinalBitmap.create(this.context);			
		}
		// Picture paths from the data are appended to the image server prefix read in the
		// constructor.
		mFinalBitMap.display(mAdapterHolder.scenicticket_imageview, serverIp+initdata.get(position).getPicture());
		mAdapterHolder.Name.setText(initdata.get(position).getZyxName());
		// The price is shown as a starting price, so 199 becomes "￥199起"; the next line adds a
		// percent sign to the index, so 85 becomes "推荐指数：85%".
		mAdapterHolder.Price.setText("￥"+initdata.get(position).getPrice()+"起");
		mAdapterHolder.tuijianzhishu.setText("推荐指数："+initdata.get(position).getRecommendIndex()+"%");
		return convertView;
	}
	static class AdapterHolder {
		public  ImageView scenicticket_imageview;
		public  TextView Name;
		public  TextView Price;
		public TextView user_down;
		public TextView tuijianzhishu;
	}
}
