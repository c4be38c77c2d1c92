/*
 * Feeds a list screen of discounted items of four kinds. Each row is a map whose "1" entry holds a
 * type code from "1" to "4" and whose "key" entry holds the matching hotel, scenic spot, tour line
 * or free-travel object. getView picks a branch by that code, fills a recycled row and, for the
 * first two kinds only, shows a distance from the phone's location. The location helper reports
 * through mHandler, which redraws the list and stops further updates; unregistering the list's
 * observer stops them too.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.XianShiTeJianListActivity;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.util.MapPhoneLocationHelper;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class XianShiTeJianAdapter extends BaseAdapter {
	private Context mcontext;
	private ArrayList<HashMap<String, Object>> anginData;
	private FinalBitmap mFinalBitMap;
	/**
	 * Prefix read from resources once in the constructor; each picture path from the data is
	 * appended to it to form the image address.
	 */
	String serverIp;
	private MapPhoneLocationHelper mMapPhoneLocationHelper;
	/**
	 * Built in the field initializer, so it already exists when the constructor hands it to the
	 * location helper. With no Looper given, it runs on the thread that creates the adapter. Any
	 * message re-runs getView for the visible rows, so rows showing "定位中" can switch to a
	 * distance, and then it deactivates the helper.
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

	public XianShiTeJianAdapter(XianShiTeJianListActivity xstjlistactivity,ArrayList<HashMap<String, Object>> anginData) {
		this.mcontext = xstjlistactivity;
		this.anginData = anginData;
		serverIp = xstjlistactivity.getResources().getString(R.string.img_server_ip);
		mMapPhoneLocationHelper = new MapPhoneLocationHelper(xstjlistactivity,mHandler);
	}
	@Override
	public int getCount() {
		// An empty list gives 0 and shows a toast; the list can call getCount repeatedly, so the
		// toast may repeat while the list stays empty.
		int count=0;
		if (anginData.size()!=0) {
			count=anginData.size();
		}else{
			ToastUtil.showShortToast(mcontext, "暂未搜索到相关的数据");
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole row map, type code included, not the unwrapped item object.
		return anginData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		AdapterHolder mAdapterHolder;
		// A recycled row brings its holder back through the tag, so findViewById runs only once
		// per inflated row.
		if (convertView == null){
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.adapter_xianshitejian,null);
			mAdapterHolder = new AdapterHolder();
			mAdapterHolder.xianshitejia_imageview=(ImageView) convertView.findViewById(R.id.xianshitejian_imageview);
			mAdapterHolder.name=(TextView) convertView.findViewById(R.id.xstj_name);
			mAdapterHolder.xianjia=(TextView) convertView.findViewById(R.id.xstj_xianjia);
			mAdapterHolder.yuanjia=(TextView) convertView.findViewById(R.id.xstj_yuanjia);
			mAdapterHolder.leixing2=(TextView) convertView.findViewById(R.id.xstj_leixing2);
			mAdapterHolder.jieshao=(TextView) convertView.findViewById(R.id.context);
			mAdapterHolder.juli=(TextView) convertView.findViewById(R.id.xstj_juli);
			mAdapterHolder.ishowView=(ImageView) convertView.findViewById(R.id.ishow);
			convertView.setTag(mAdapterHolder);
		}else{
			mAdapterHolder = (AdapterHolder) convertView.getTag();
		}
		// The bitmap loader is created on the first row drawn and then shared by every later row.
		if (mFinalBitMap == null) {
			mFinalBitMap = FinalBitmap.create(mcontext);			
		}
		// The code in entry "1" is compared as a string, and each branch casts "key" to its own
		// type, so a code that does not match the object's class throws ClassCastException.
		// Branches set the hot badge and distance visibility in both directions because a recycled
		// row keeps whatever the previous row set.
		if (anginData.get(position).get("1").equals("1")) {//酒店类型
			mAdapterHolder.jieshao.setText(((A_Hotel)anginData.get(position).get("key")).getDiscount()+"折");
			mFinalBitMap.display(mAdapterHolder.xianshitejia_imageview, serverIp+((A_Hotel)anginData.get(position).get("key")).getPicture());
			mAdapterHolder.yuanjia.setText("￥"+((A_Hotel)anginData.get(position).get("key")).getPrice());
			mAdapterHolder.xianjia.setText("￥"+((A_Hotel)anginData.get(position).get("key")).getDiscountPrice());
			mAdapterHolder.name.setText(((A_Hotel)anginData.get(position).get("key")).getName());
			mAdapterHolder.leixing2.setText("<酒店>");
			if (((A_Hotel)anginData.get(position).get("key")).getIsHot().equals("true")) {
				mAdapterHolder.ishowView.setVisibility(View.VISIBLE);
			}else {
				mAdapterHolder.ishowView.setVisibility(View.GONE);
			}
			mAdapterHolder.juli.setVisibility(View.VISIBLE);
			A_Hotel parkinfo=(A_Hotel)anginData.get(position).get("key");
			if(parkinfo!=null){
				// Shows the "定位中" placeholder until the helper has a location and the item has
				// both coordinates; after mHandler redraws the list, the else branch runs.
				if(mMapPhoneLocationHelper.getMlocation()==null||StringUtils.isBlank(parkinfo.getLatitude())||StringUtils.isBlank(parkinfo.getLongitude())){
					mAdapterHolder.juli.setText("定位中"); 
				}else{
					// The result of calcDistanceByCoord is divided by 1000 and formatted to one
					// decimal with a "km" suffix: a result of 12345 becomes 12.345 and then
					// "12.3km".
					mAdapterHolder.juli.setText(formatOneDecimal(DistanceCal.calcDistanceByCoord(mMapPhoneLocationHelper.getMlocation().getLatitude(), mMapPhoneLocationHelper.getMlocation().getLongitude(), 
							Double.parseDouble(parkinfo.getLatitude()), Double.parseDouble(parkinfo.getLongitude()))/1000)+"km"); 
				}
			}
		}else if (anginData.get(position).get("1").equals("2")) {//景区类型
			mAdapterHolder.jieshao.setText(((A_ParkInfo)anginData.get(position).get("key")).getDiscount()+"折");
			mFinalBitMap.display(mAdapterHolder.xianshitejia_imageview, serverIp+((A_ParkInfo)anginData.get(position).get("key")).getPicture());
			mAdapterHolder.yuanjia.setText("￥"+((A_ParkInfo)anginData.get(position).get("key")).getPerPay());
			mAdapterHolder.xianjia.setText("￥"+((A_ParkInfo)anginData.get(position).get("key")).getDiscountPrice());
			mAdapterHolder.name.setText(((A_ParkInfo)anginData.get(position).get("key")).getName());
			mAdapterHolder.leixing2.setText("<景区>");
			if (((A_ParkInfo)anginData.get(position).get("key")).getIsHot().equals("true")) {
				mAdapterHolder.ishowView.setVisibility(View.VISIBLE);
			}else {
				mAdapterHolder.ishowView.setVisibility(View.GONE);
			}
			mAdapterHolder.juli.setVisibility(View.VISIBLE);
			A_ParkInfo parkinfo=(A_ParkInfo)anginData.get(position).get("key");
			if(parkinfo!=null){
				if(mMapPhoneLocationHelper.getMlocation()==null||StringUtils.isBlank(parkinfo.getLatitude())||StringUtils.isBlank(parkinfo.getLongitude())){
					mAdapterHolder.juli.setText("定位中"); 
				}else{
					mAdapterHolder.juli.setText(formatOneDecimal(DistanceCal.calcDistanceByCoord(mMapPhoneLocationHelper.getMlocation().getLatitude(), mMapPhoneLocationHelper.getMlocation().getLongitude(), 
							Double.parseDouble(parkinfo.getLatitude()), Double.parseDouble(parkinfo.getLongitude()))/1000)+"km"); 
				}
			}
		}else if (anginData.get(position).get("1").equals("3")) {//线路类型
			// Tour lines and free-travel items carry no distance, so the view is hidden rather
			// than left showing a recycled row's text.
			mAdapterHolder.juli.setVisibility(View.GONE);
			// Only this branch passes the discount through Html.fromHtml, so markup in a tour
			// line's discount is rendered while the other kinds show it as plain text.
			mAdapterHolder.jieshao.setText(Html.fromHtml(((A_TravelLine)anginData.get(position).get("key")).getDiscount()+"折"));
			mFinalBitMap.display(mAdapterHolder.xianshitejia_imageview, serverIp+((A_TravelLine)anginData.get(position).get("key")).getPicture());
			mAdapterHolder.yuanjia.setText("￥"+((A_TravelLine)anginData.get(position).get("key")).getPrice());
			mAdapterHolder.xianjia.setText("￥"+((A_TravelLine)anginData.get(position).get("key")).getDiscountPrice());
			mAdapterHolder.name.setText(((A_TravelLine)anginData.get(position).get("key")).getName());
			mAdapterHolder.leixing2.setText("<跟团游>");
			if (((A_TravelLine)anginData.get(position).get("key")).getIsHot().equals("true")) {
				mAdapterHolder.ishowView.setVisibility(View.VISIBLE);
			}else {
				mAdapterHolder.ishowView.setVisibility(View.GONE);
			}
		}else if (anginData.get(position).get("1").equals("4")) {//自由行类型
			mAdapterHolder.juli.setVisibility(View.GONE);
			mAdapterHolder.jieshao.setText(((A_Zyx)anginData.get(position).get("key")).getDiscount()+"折");
			mFinalBitMap.display(mAdapterHolder.xianshitejia_imageview, serverIp+((A_Zyx)anginData.get(position).get("key")).getPicture());
			mAdapterHolder.yuanjia.setText("￥"+((A_Zyx)anginData.get(position).get("key")).getPrice());
			mAdapterHolder.xianjia.setText("￥"+((A_Zyx)anginData.get(position).get("key")).getDiscountPrice());
			mAdapterHolder.name.setText(((A_Zyx)anginData.get(position).get("key")).getZyxName());
			mAdapterHolder.leixing2.setText("<自由行>");
			if (((A_Zyx)anginData.get(position).get("key")).getIsHot().equals("true")) {
				mAdapterHolder.ishowView.setVisibility(View.VISIBLE);
			}else {
				mAdapterHolder.ishowView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	/**
	 * 将obj 格式化为1位小数
	 */
	public static String formatOneDecimal(Object obj) {
		// Pattern "0.0" always keeps one digit after the point and at least one before it,
		// rounding half-even: 0.04 gives "0.0" and 3 gives "3.0". obj must be a Number, since
		// DecimalFormat.format throws IllegalArgumentException for other objects.
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(obj);
	}
	/**
	 * Holds a row's child views; it is kept as the row's tag so getView can refill a recycled row
	 * without looking them up again.
	 */
	static class AdapterHolder {
		public  ImageView xianshitejia_imageview;
		public  TextView name;
		public  TextView xianjia;
		public  TextView yuanjia;
		public  TextView leixing2;
		public  TextView jieshao;
		public  TextView juli;
		public  ImageView ishowView;
	}
}
