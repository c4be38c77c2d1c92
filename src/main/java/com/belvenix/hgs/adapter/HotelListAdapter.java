/*
 * Binds a list of A_Hotel to rows that show a picture, wifi and parking icons, one star image per
 * star, the name, price and address, and the distance from the phone. The picture comes through
 * FinalBitmap from serverIp plus the hotel's picture path. Distance needs a location from
 * MapPhoneLocationHelper; until one is available the row shows "定位中". When the helper messages
 * mHandler, all rows are redrawn once and the helper is deactivated. unregisterDataSetObserver
 * also deactivates the helper.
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
import com.belvenix.hgs.activity.HotelListActivity;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.util.MapPhoneLocationHelper;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_Hotel;

import java.text.DecimalFormat;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HotelListAdapter extends BaseAdapter {
private Context context;
private List<A_Hotel> initdata;
private String  serverIp;
private MapPhoneLocationHelper mMapPhoneLocationHelper;
private FinalBitmap mFinalBitMap;
 int picamount;
 LinearLayout.LayoutParams rlp ;
	
	public HotelListAdapter(HotelListActivity hotelListActivity, List<A_Hotel> initdata) {
		this.context = hotelListActivity;
		this.initdata = initdata;
		// Prefix joined to each hotel's picture path when the image is loaded in getView.
		serverIp = hotelListActivity.getResources().getString(R.string.img_server_ip);
		// mHandler is a field initializer, so it is already built before this constructor body
		// runs and is not null here.
		mMapPhoneLocationHelper = new MapPhoneLocationHelper(hotelListActivity, mHandler);
	}
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Redraws the visible rows, so rows that showed "定位中" can compute a distance if the
			// helper now has a location.
			notifyDataSetChanged();
			mMapPhoneLocationHelper.deactivate();
		}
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
		// Same as initdata.size(); a null list throws here.
		return initdata.size() != 0 ? initdata.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the hotel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder mAdapterHolder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_scenicticket, null);
			mAdapterHolder = new AdapterHolder();
			mAdapterHolder.scenicticket_imageview = (ImageView) convertView.findViewById(R.id.scenicticket_imageview);
			mAdapterHolder.scenicName = (TextView) convertView.findViewById(R.id.scenicName);
			mAdapterHolder.scenicTime = (TextView) convertView.findViewById(R.id.scenictime);
			mAdapterHolder.scenicpirce = (TextView) convertView.findViewById(R.id.scenicpirce);
			// These visibility changes are made only when a row is inflated; recycled rows keep
			// them.
			mAdapterHolder.scenicTime.setVisibility(View.GONE);
			mAdapterHolder.HotelDistance = (TextView) convertView.findViewById(R.id.HotelDistance);
			mAdapterHolder.scenicAddress =(TextView) convertView.findViewById(R.id.scenicaddre);
			mAdapterHolder.linear_wifi_park =(LinearLayout) convertView.findViewById(R.id.linear_wifi_park);
			mAdapterHolder.linear_wifi_park.setVisibility(View.VISIBLE);
			mAdapterHolder.group=(ViewGroup) convertView.findViewById(R.id.viewGroup);
			mAdapterHolder.iswifi=(TextView) convertView.findViewById(R.id.iswifi);
			mAdapterHolder.ispark=(TextView) convertView.findViewById(R.id.ispark);
			// Rebuilt at each inflation and shared by every star image added below; the margin is
			// in pixels.
			rlp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			rlp.leftMargin=3;
			convertView.setTag(mAdapterHolder);
		}else {
			mAdapterHolder = (AdapterHolder) convertView.getTag();
		}
		
		if (mFinalBitMap == null) {
			mFinalBitMap = FinalBitmap.create(context);
		}
		// The disk cache path is set again on every getView call, before each display.
		mFinalBitMap.configDiskCachePath(context.getFilesDir().toString());
		mFinalBitMap.display(mAdapterHolder.scenicticket_imageview, serverIp+initdata.get(position).getPicture());
		if(initdata.get(position).getWifi()){
			mAdapterHolder.iswifi.setVisibility(View.VISIBLE);
			mAdapterHolder.iswifi.setBackgroundResource(R.drawable.wifi);
		}else{
			mAdapterHolder.iswifi.setBackgroundResource(R.drawable.wifi_wu);
		}
		if(initdata.get(position).getParking()){
			mAdapterHolder.ispark.setVisibility(View.VISIBLE);
			mAdapterHolder.ispark.setBackgroundResource(R.drawable.park);
		}else{
			mAdapterHolder.ispark.setBackgroundResource(R.drawable.park_wu);
		}
		// 星级
		mAdapterHolder.group.removeAllViews();// 避免重复显示
		// The star string must parse as an int, or NumberFormatException is thrown; "3" gives
		// three star images, and 0 or a negative value gives none.
		picamount = Integer.parseInt(initdata.get(position)
				.getStar());// 获取酒店星级

		for (int i2 = 0; i2 < picamount; i2++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.wjx);
			mAdapterHolder.group.addView(imageView, rlp);
		}
		
		mAdapterHolder.scenicName.setText(initdata.get(position).getName());
		mAdapterHolder.scenicpirce.setText("￥"+initdata.get(position).getPrice());
		mAdapterHolder.scenicAddress.setText("地址:"+initdata.get(position).getAddress());
		A_Hotel parkinfo = initdata.get(position);
		if (parkinfo != null) {
			// A distance is shown only when the helper has a location and both of the hotel's
			// coordinates are non-blank; otherwise the row shows "定位中".
			if (mMapPhoneLocationHelper.getMlocation() != null && !StringUtils.isBlank(parkinfo.getLatitude())
					&& !StringUtils.isBlank(parkinfo.getLongitude())) {
				double latitudeshop = Double.parseDouble(parkinfo.getLatitude());
				double longitudecshop = Double.parseDouble(parkinfo.getLongitude());
				// The distance is divided by 1000 and shown with one decimal plus "km"; for
				// example 1234 becomes 1.234, which shows as "1.2km".
				mAdapterHolder.HotelDistance.setText(formatOneDecimal(DistanceCal
						.calcDistanceByCoord(mMapPhoneLocationHelper.getMlocation().getLatitude(),
								mMapPhoneLocationHelper.getMlocation().getLongitude(), latitudeshop, longitudecshop) / 1000)+"km");
			} else {
				mAdapterHolder.HotelDistance.setText("定位中");
			}
		}
		return convertView;
	}

	
	/**
	 * Caches a row's views in its tag, so recycled rows skip findViewById.
	 */
	static class AdapterHolder {
		public TextView scenicName;
		public TextView scenicpirce;
		public TextView scenicAddress;

		public TextView scenicContent;
		public TextView HotelDistance;
		public TextView scenicTime;
		public ImageView scenicticket_imageview;
		public ViewGroup group;
		public LinearLayout linear_wifi_park;
		public TextView ispark;
		public TextView iswifi;
	}
	/**
	 * Always one decimal and at least one integer digit, for example 12 gives "12.0" and 0.456
	 * gives "0.5"; a non-Number argument makes DecimalFormat throw IllegalArgumentException.
	 */
	public static String formatOneDecimal(Object object) {
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(object);
	}
}
