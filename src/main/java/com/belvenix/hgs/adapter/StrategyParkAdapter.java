/*
 * Fills a park list from A_ParkInfo records, showing each park's picture, name, price, opening
 * time, address and distance from the phone. The constructor builds a MapPhoneLocationHelper
 * around this adapter's Handler. Any message that reaches the handler rebinds every row and
 * deactivates the helper, so rows show a locating text until a location is known and then a
 * distance. Pictures load through a FinalBitmap created on first use, and location updates also
 * stop when the list unregisters its observer.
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
import com.belvenix.hgs.activity.StrategyParkListActivity;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.util.MapPhoneLocationHelper;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_ParkInfo;

import java.text.DecimalFormat;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 攻略公园
 */
public class StrategyParkAdapter extends BaseAdapter {
	private Context mContext;
	private List<A_ParkInfo> strategyParkData;
	private String serverIp;
	private FinalBitmap mFinalBitMap;
	private MapPhoneLocationHelper mMapPhoneLocationHelper;
	/**
	 * Caches the view lookups of one inflated row; it is stored as the row's tag so recycled rows
	 * skip findViewById.
	 */
	static class AdapterHolder {

		public ImageView scenicticket_imageview;
		public TextView scenicName;
		public LinearLayout star;
		public TextView scenicpirce;
		public TextView scenicDistance;
		public TextView HotelcDistance;
		public TextView scenicAddress;
		public TextView scenicTime;
		public TextView scenicContent;

	}
	public StrategyParkAdapter(StrategyParkListActivity instance,
			List<A_ParkInfo> sparkInfos) {
		this.mContext=instance;
		this.strategyParkData=sparkInfos;
		serverIp = instance.getResources().getString(R.string.img_server_ip);
		// mHandler is an instance field whose initializer runs before this constructor body, so
		// the helper receives a non-null handler.
		mMapPhoneLocationHelper = new MapPhoneLocationHelper(instance, mHandler);
		
	}
	/**
	 * The message content is ignored. notifyDataSetChanged makes getView run again and read the
	 * helper's current location, and then the helper is deactivated.
	 */
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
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
 
	@Override
	public int getCount() {
		int size;
		// The row count is the list size; an empty list gives zero.
		if (strategyParkData.size() > 0) {
			 size=strategyParkData.size();
		} else {
			size=0;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the A_ParkInfo record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and set up. Hiding the star and the hotel distance happens
		// once here, and it stays in effect when the row is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_scenicticket, null);
			AdapterHolder mAdapterHolder = new AdapterHolder();
			mAdapterHolder.scenicticket_imageview = (ImageView) convertView
					.findViewById(R.id.scenicticket_imageview);
			mAdapterHolder.scenicName = (TextView) convertView
					.findViewById(R.id.scenicName);
			mAdapterHolder.star = (LinearLayout) convertView
					.findViewById(R.id.star);
			mAdapterHolder.star.setVisibility(View.GONE);
			mAdapterHolder.scenicpirce = (TextView) convertView
					.findViewById(R.id.scenicpirce);
			mAdapterHolder.scenicDistance = (TextView) convertView
					.findViewById(R.id.scenicDistance);
			mAdapterHolder.scenicDistance.setVisibility(View.VISIBLE);
			mAdapterHolder.HotelcDistance = (TextView) convertView
					.findViewById(R.id.HotelDistance);
			mAdapterHolder.HotelcDistance.setVisibility(View.GONE);
			mAdapterHolder.scenicAddress = (TextView) convertView
					.findViewById(R.id.scenicaddre);
			mAdapterHolder.scenicTime = (TextView) convertView
					.findViewById(R.id.scenictime);

			convertView.setTag(mAdapterHolder);
		}
		//获取提升性能
		AdapterHolder mAdapterHolder=(AdapterHolder)convertView.getTag();
		
		// Created on the first bind and then shared by all rows.
		if (mFinalBitMap == null) {
			mFinalBitMap = FinalBitmap.create(mContext);
		}
		// The image URL is the server prefix followed directly by the record's picture path, with
		// no separator added.
		mFinalBitMap.display(mAdapterHolder.scenicticket_imageview,
				(serverIp+strategyParkData.get(position).getPicture()));

		mAdapterHolder.scenicName.setText(strategyParkData.get(position)
				.getName());
		mAdapterHolder.scenicpirce.setText("￥"+strategyParkData.get(position).getPerPay());
		// A blank opening time falls back to a string resource instead of the prefixed value.
		if (!StringUtils.isBlank(strategyParkData.get(position).getOpenTime())) {
			mAdapterHolder.scenicTime.setText("开放时间："
					+ strategyParkData.get(position).getOpenTime());
		}else {
			mAdapterHolder.scenicTime.setText(mContext.getResources().getString(
					R.string.activity_park_time));
		}
		mAdapterHolder.scenicAddress.setText("地址："+strategyParkData.get(position).getAddr());
		A_ParkInfo parkinfo = strategyParkData.get(position);
		
		if (parkinfo != null) {
			
			Double listDistance=0.0;
			// A distance is shown only when the helper has a location and both coordinates are
			// non-blank. The coordinates go through Double.parseDouble, so a non-numeric value
			// throws NumberFormatException.
			if (mMapPhoneLocationHelper.getMlocation() != null && !StringUtils.isBlank(parkinfo.getLatitude())&&!StringUtils.isBlank(parkinfo.getLongitude())) {
				listDistance = DistanceCal.calcDistanceByCoord(
						mMapPhoneLocationHelper.getMlocation().getLatitude(),
						mMapPhoneLocationHelper.getMlocation().getLongitude(),
						Double.parseDouble(parkinfo.getLatitude()),
						Double.parseDouble(parkinfo.getLongitude()))/1000;
				// The calculator's result is divided by 1000 before "km" is appended. For example,
				// 2345 becomes 2.345 and is shown as "2.3km".
				mAdapterHolder.scenicDistance.setText(formatOneDecimal(listDistance) + "km");
			} else {
				
				// Stays until the handler's refresh rebinds the row with a location.
				mAdapterHolder.scenicDistance.setText("定位中");
		}

			
		}
		return convertView;
	}
	/**
	 * 保留一位小数格式化
	 * 
	 * @param distance
	 * @return
	 */
	public static String formatOneDecimal(Object distance) {
		// Pattern "0.0" keeps exactly one decimal and a leading zero, so 12.36 gives "12.4" and
		// 0.04 gives "0.0". An argument that is not a Number makes format throw
		// IllegalArgumentException.
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(distance);
	}
}
