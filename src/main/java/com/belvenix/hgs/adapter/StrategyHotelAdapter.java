/*
 * Lists hotels as rows with an image, wifi and parking icons, one star image per star, name,
 * price, address and distance from the phone. The constructor hands mHandler to a
 * MapPhoneLocationHelper. getView computes a distance only once the helper holds a location, and
 * any message on mHandler redraws every row and stops the helper. unregisterDataSetObserver stops
 * it too. Rows reuse the scenic ticket layout with the open time hidden and the wifi and parking
 * line shown.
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
import com.belvenix.hgs.activity.StrategyHotelListActivity;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.util.MapPhoneLocationHelper;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_Hotel;

import java.text.DecimalFormat;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class StrategyHotelAdapter extends BaseAdapter {
	   private FinalBitmap mFinalBitMap;
	   private Context mContext;
	   int picamount;
	   List<A_Hotel> strategyHotelData;
	   /**
	    * Layout params shared by every star image: wrap content with a 3 px left margin. Each
	    * inflation replaces the instance, and every row adds its stars with the latest one.
	    */
	   LinearLayout.LayoutParams rlp ;
	   private String serverIp;
	   private MapPhoneLocationHelper mMapPhoneLocationHelper;
	   public StrategyHotelAdapter(StrategyHotelListActivity context,List<A_Hotel> strategyHotelData) {
			this.mContext=context;
			this.strategyHotelData = strategyHotelData;
			serverIp = context.getResources().getString(R.string.img_server_ip);
			 mMapPhoneLocationHelper = new MapPhoneLocationHelper(context,mHandler);
		}
	@Override
	public int getCount()
	{
		return strategyHotelData.size()>0?strategyHotelData.size():0;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_scenicticket, null);
			mAdapterHolder = new AdapterHolder();
			mAdapterHolder.scenicticket_imageview =(ImageView)convertView.findViewById(R.id.scenicticket_imageview);
			mAdapterHolder.scenicName =(TextView)convertView.findViewById(R.id.scenicName);
			mAdapterHolder.scenicTime =(TextView)convertView.findViewById(R.id.scenictime);
			mAdapterHolder.scenicpirce =(TextView)convertView.findViewById(R.id.scenicpirce);
			// Visibility set at inflation stays with the recycled view, because getView does not
			// reset it.
			mAdapterHolder.scenicTime.setVisibility(View.GONE);
			mAdapterHolder.HotelDistance =(TextView)convertView.findViewById(R.id.HotelDistance);
			mAdapterHolder.scenicAddress =(TextView)convertView.findViewById(R.id.scenicaddre);
			mAdapterHolder.linear_wifi_park =(LinearLayout)convertView.findViewById(R.id.linear_wifi_park);
			mAdapterHolder.linear_wifi_park.setVisibility(View.VISIBLE);
			mAdapterHolder.group =(ViewGroup)convertView.findViewById(R.id.viewGroup);
			mAdapterHolder.iswifi =(TextView)convertView.findViewById(R.id.iswifi);
			mAdapterHolder.ispark =(TextView)convertView.findViewById(R.id.ispark);
			rlp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	        rlp.leftMargin=3;
			convertView.setTag(mAdapterHolder);
		}else {
			mAdapterHolder = (AdapterHolder) convertView.getTag();
		}
		
		if (mFinalBitMap==null){
			mFinalBitMap=FinalBitmap.create(mContext);
		}
		// Runs on every bind and points the disk cache at the app's files directory before each
		// display call.
		mFinalBitMap.configDiskCachePath(mContext.getFilesDir().toString());
		mFinalBitMap.display(mAdapterHolder.scenicticket_imageview, serverIp+strategyHotelData.get(position).getPicture());
		// Only the true branches make the icon visible; a false value just swaps the background
		// and leaves visibility as the layout or an earlier bind set it.
		if (strategyHotelData.get(position).getWifi()) {
            mAdapterHolder.iswifi.setVisibility(View.VISIBLE);
            mAdapterHolder.iswifi.setBackgroundResource(R.drawable.wifi);
		}else {
			mAdapterHolder.iswifi.setBackgroundResource(R.drawable.wifi_wu);
		}
		if (strategyHotelData.get(position).getParking()) {
			mAdapterHolder.ispark.setVisibility(View.VISIBLE);
            mAdapterHolder.ispark.setBackgroundResource(R.drawable.park);
		}else {
			mAdapterHolder.ispark.setBackgroundResource(R.drawable.park_wu);
		}
		// Stars from the row's previous hotel are cleared first; without this, a recycled row
		// would accumulate them.
		mAdapterHolder.group.removeAllViews();
		// The star field is a numeric string: 3 adds three star images, 0 or a negative number
		// adds none, and a non-numeric value throws NumberFormatException.
		picamount = Integer.parseInt(strategyHotelData.get(position).getStar());
	    for (int i = 0; i < picamount; i++) {
	    	ImageView imageView=new ImageView(mContext);
	    	imageView.setBackgroundResource(R.drawable.wjx);
	    	mAdapterHolder.group.addView(imageView, rlp);
		}
		mAdapterHolder.scenicName.setText(strategyHotelData.get(position).getName());
		mAdapterHolder.scenicpirce.setText("￥"+strategyHotelData.get(position).getPrice());
		mAdapterHolder.scenicAddress.setText("地址:"+strategyHotelData.get(position).getAddress());
		A_Hotel parkinfo = strategyHotelData.get(position);
		if (parkinfo!=null) {
			if (mMapPhoneLocationHelper.getMlocation()!=null&&!StringUtils.isBlank(parkinfo.getLatitude())&&!StringUtils.isBlank(parkinfo.getLongitude())) {
				// Distance is the result divided by 1000 with one decimal and a km label, so 2560
				// shows as 2.6km. It goes to the hotel distance view, and 定位中 shows until a
				// location exists.
				mAdapterHolder.HotelDistance.setText(formatOneDecimal(DistanceCal.calcDistanceByCoord(mMapPhoneLocationHelper.getMlocation().getLatitude(), mMapPhoneLocationHelper.getMlocation().getLongitude(), Double.parseDouble(parkinfo.getLatitude()), Double.parseDouble(parkinfo.getLongitude()))/1000.0)+"km");
			}else{
				mAdapterHolder.HotelDistance.setText("定位中");
			}
		}
		return convertView;
	}
	
	 /**
     * 格式化
     */
    public static String formatOneDecimal(Object object) {
        // The 0.0 pattern always gives one decimal and at least one integer digit; a non-Number
        // argument makes format throw IllegalArgumentException.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(object);
    }
	
	static class AdapterHolder
    {
    	public TextView scenicName;
    	public ImageView scenicticket_imageview;
        public TextView scenicContent;
        public LinearLayout linear_wifi_park;
        public ViewGroup group;
        public TextView scenicpirce;
        public TextView HotelDistance;
        public TextView scenicAddress;
        public TextView scenicTime;
        public TextView iswifi;
        public TextView ispark;
    }
	
	
	/**
	 * Any message redraws every row so that distances use the helper's location, and then stops
	 * the helper. As a field initializer, it exists before the constructor passes it on.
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
