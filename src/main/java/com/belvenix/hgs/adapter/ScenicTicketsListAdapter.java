/*
 * Lists parks as rows with an image, name, price, open time, address and distance from the phone.
 * The constructor hands mHandler to a MapPhoneLocationHelper. getView computes a distance only
 * once the helper holds a location, and shows a locating text until then. Any message on mHandler
 * redraws every row and stops the helper, and unregisterDataSetObserver stops it too. Images load
 * through FinalBitmap from the img_server_ip prefix plus each park's picture path.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.ScenicTicketsActivity;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.util.MapPhoneLocationHelper;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_ParkInfo;

import java.text.DecimalFormat;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ScenicTicketsListAdapter extends BaseAdapter {
	   private FinalBitmap mFinalBitMap;
	   private List<A_ParkInfo> initdata;
	   private Context context;
	   String serverIp;
	   private MapPhoneLocationHelper mMapPhoneLocationHelper;
	   public ScenicTicketsListAdapter(ScenicTicketsActivity context,List<A_ParkInfo> initdata) {
			this.context=context;
			this.initdata = initdata;
			// Prefix for every row image URL; the row's picture path is appended to it.
			serverIp = context.getResources().getString(R.string.img_server_ip);
			 mMapPhoneLocationHelper = new MapPhoneLocationHelper(context,mHandler);
		}
	@Override
	public int getCount()
	{
		return initdata.size()!=0?initdata.size():0;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AdapterHolder mAdapterHolder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_scenicticket, null);
			mAdapterHolder = new AdapterHolder();
			mAdapterHolder.scenicticket_imageview =(ImageView)convertView.findViewById(R.id.scenicticket_imageview);
			mAdapterHolder.scenicName =(TextView)convertView.findViewById(R.id.scenicName);
			mAdapterHolder.star =(LinearLayout)convertView.findViewById(R.id.star);
			// The row layout is shared with the hotel list. Stars and the hotel distance are
			// hidden, and the scenic distance shown, once at inflation; recycled rows keep that
			// state.
			mAdapterHolder.star.setVisibility(View.GONE);
			mAdapterHolder.scenicpirce =(TextView)convertView.findViewById(R.id.scenicpirce);
			mAdapterHolder.scenicDistance =(TextView)convertView.findViewById(R.id.scenicDistance);
			mAdapterHolder.scenicDistance.setVisibility(View.VISIBLE);
			mAdapterHolder.HotelcDistance =(TextView)convertView.findViewById(R.id.HotelDistance);
			mAdapterHolder.HotelcDistance.setVisibility(View.GONE);
			mAdapterHolder.scenicAddress =(TextView)convertView.findViewById(R.id.scenicaddre);
			mAdapterHolder.scenicTime =(TextView)convertView.findViewById(R.id.scenictime);
			convertView.setTag(mAdapterHolder);
		}else {
			mAdapterHolder = (AdapterHolder) convertView.getTag();
		}
		
		// Created on the first getView and reused for all rows.
		if (mFinalBitMap==null){
			mFinalBitMap=FinalBitmap.create(context);
		}
		mFinalBitMap.display(mAdapterHolder.scenicticket_imageview, serverIp+initdata.get(position).getPicture());
		mAdapterHolder.scenicName.setText(initdata.get(position).getName());
		
		mAdapterHolder.scenicpirce.setText("￥"+initdata.get(position).getPerPay());
		// A blank open time falls back to the activity_park_time string.
		if (!StringUtils.isBlank(initdata.get(position).getOpenTime())) {
			mAdapterHolder.scenicTime.setText("开放时间："+initdata.get(position).getOpenTime());
		}else {
			mAdapterHolder.scenicTime.setText(context.getResources().getString(R.string.activity_park_time));
		}
		mAdapterHolder.scenicAddress.setText("地址："+initdata.get(position).getAddr());
		A_ParkInfo parkinfo = initdata.get(position);
		if (parkinfo!=null) {
			// A distance appears only when the helper has a location and the park has non-blank
			// latitude and longitude; otherwise the row reads 定位中 until a later redraw.
			// Non-numeric coordinates make parseDouble throw NumberFormatException.
			if (mMapPhoneLocationHelper.getMlocation()!=null&&!StringUtils.isBlank(parkinfo.getLatitude())&&!StringUtils.isBlank(parkinfo.getLongitude())) {
				// The result of calcDistanceByCoord is divided by 1000 and labelled km with one
				// decimal: 2560 becomes 2.56 and shows as 2.6km.
				mAdapterHolder.scenicDistance.setText(formatOneDecimal(DistanceCal.calcDistanceByCoord(mMapPhoneLocationHelper.getMlocation().getLatitude(), mMapPhoneLocationHelper.getMlocation().getLongitude(), Double.parseDouble(parkinfo.getLatitude()), Double.parseDouble(parkinfo.getLongitude()))/1000.0)+"km");
			}else{
				mAdapterHolder.scenicDistance.setText("定位中");
			}
		}
		return convertView;
	}
	
	 /**
     * 格式化
     */
    public static String formatOneDecimal(Object object) {
        // The 0.0 pattern always gives one decimal and at least one integer digit, so 0.04 shows
        // as 0.0; a non-Number argument makes format throw IllegalArgumentException.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(object);
    }
	
	static class AdapterHolder
    {
    	public TextView scenicName;
    	public ImageView scenicticket_imageview;
        public TextView scenicContent;
        public LinearLayout star;
        public TextView scenicpirce;
        public TextView scenicDistance;
        public TextView HotelcDistance;
        public TextView scenicAddress;
        public TextView scenicTime;
    }
	
	/**
	 * Any message redraws all rows, so distances are recomputed from the helper's location, and
	 * then stops the helper; one message ends location updates. As a field initializer, it exists
	 * before the constructor passes it to the helper.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			notifyDataSetChanged();
			mMapPhoneLocationHelper.deactivate();
		};
	};

	/**
	 * The list lets go of this adapter when it is given another one or leaves its window as its
	 * screen closes; location updates that no fix has stopped yet stop then.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		mMapPhoneLocationHelper.deactivate();
	}
}
