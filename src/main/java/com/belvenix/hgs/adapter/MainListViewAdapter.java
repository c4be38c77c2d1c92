/*
 * Fills a home-screen list with hot products, one row per entry, and lays each row out by the
 * product's type code. Each getView call resets a recycled row to a plain state and then calls
 * setAdapterHoldertag to bind the picture, intro and price that every type shares. It then builds
 * a title with a colored tag through getTextViewBuilderColor. For tours, scenic spots and hotels
 * it also looks up the linked record by object id, through an ORMLite helper that getHelper opens
 * on first use. Images load through one FinalBitmap created on the first bind, and their URLs are
 * the image-server prefix followed by the product's picture path.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.belvenix.hgs.R;
import com.belvenix.hgs.util.OrmDatabaseHelper;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_HotProduct;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.A_TravelLine;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

public class MainListViewAdapter extends BaseAdapter {
	private Context context;
	private OrmDatabaseHelper mDatabaseHelper = null;
	/**
	 * Starts as an empty list so getView and getCount work before data arrives; the constructor or
	 * setData replaces it.
	 */
	List<A_HotProduct> RecommendData = new ArrayList<A_HotProduct>();
	/**
	 * Image-server prefix read from string resources; only the FragmentActivity constructor and
	 * setData set it.
	 */
	String serverIp;
	
	/**
	 * Sets only the context, so the list stays empty and serverIp stays unset until setData is
	 * called.
	 */
	public MainListViewAdapter(Context context) {
		this.context = context;
	}
	
	public MainListViewAdapter(FragmentActivity context, ArrayList<A_HotProduct> m_HotProductList) {
		this.context = context;
		this.RecommendData = m_HotProductList;
		serverIp = context.getResources().getString(R.string.img_server_ip);
	}
	
	static class AdapterHolder {
		public ImageView mainImageView;
		public TextView maintextview;
		public TextView leixing;
		public TextView price;
		public TextView name;
		public TextView textview_address;
		public TextView park_opentime;
		public LinearLayout starLinearLayout;
		public ViewGroup group;
	}
	
	/**
	 * Swaps in the new list, rereads the image prefix and asks the attached list view to redraw
	 * its rows.
	 */
	public void setData(List<A_HotProduct> m_HotProductList) {
		this.RecommendData = m_HotProductList;
		serverIp = context.getResources().getString(R.string.img_server_ip);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count=0;
		// A null list counts as zero rows and shows a long toast saying data is being fetched,
		// once for each call that sees null.
		if (RecommendData!=null) {
			count=RecommendData.size();
		}else{
			Toast.makeText(context, "努力获取数据中... ...", Toast.LENGTH_LONG).show();
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, boxed as an Integer, rather than the product at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	/**
	 * Created on the first getView and reused for every later row.
	 */
	FinalBitmap mFinalBitMap;
	/**
	 * size and builder are rewritten by every getTextViewBuilderColor call, and each call returns
	 * a new builder.
	 */
	int size;
	SpannableStringBuilder builder;
	/**
	 * Views are recycled; each bind first undoes the visibility changes and star icons of the row's
	 * previous type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		AdapterHolder mAdapterHolder;
		// A new row is inflated once and its child views are cached in a holder stored as the
		// view's tag, so a recycled row skips findViewById.
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(	R.layout.adapter_main_listview, null);
			mAdapterHolder =new AdapterHolder();
			mAdapterHolder.mainImageView= (ImageView) convertView.findViewById(R.id.maim_listviewadapter_imageview);
			mAdapterHolder.maintextview=(TextView) convertView.findViewById(R.id.main_listviewadapter_textview);
			mAdapterHolder.price=(TextView) convertView.findViewById(R.id.main_listviewadapter_price);
			mAdapterHolder.name=(TextView) convertView.findViewById(R.id.main_listviewadapter_name);
			mAdapterHolder.textview_address=(TextView) convertView.findViewById(R.id.adapter_main_addres);
			mAdapterHolder.park_opentime=(TextView) convertView.findViewById(R.id.star);
			mAdapterHolder.group=(ViewGroup) convertView.findViewById(R.id.viewGroup);
			mAdapterHolder.starLinearLayout=(LinearLayout) convertView.findViewById(R.id.adapter_main_opentime_star);
			convertView.setTag(mAdapterHolder);
		}else{
			mAdapterHolder=(AdapterHolder) convertView.getTag();
		}
		
		// setAdapterHoldertag calls display on this loader, so it must exist before any type
		// branch runs.
		if (mFinalBitMap==null) {
			mFinalBitMap = FinalBitmap.create(context);
		}
		// A recycled row starts plain: intro shown, no address, opening time or stars; the types
		// below show what they need.
		mAdapterHolder.maintextview.setVisibility(View.VISIBLE);
		mAdapterHolder.textview_address.setVisibility(View.GONE);
		mAdapterHolder.park_opentime.setVisibility(View.GONE);
		mAdapterHolder.starLinearLayout.setVisibility(View.GONE);
		// Drops the hotel star icons added in an earlier bind.
		mAdapterHolder.group.removeAllViews();
		
		// Type codes are compared as strings: 1 tour, 2 independent travel, 3 scenic spot, 4
		// hotel, 5 guide, 6 local specialty, 7 the Guizhou feature.
		if (RecommendData.get(position).getTypeId().equals("1")) {//跟团游
			setAdapterHoldertag(position, mAdapterHolder);
			String title=RecommendData.get(position).getTitle();
			// Takes the first "<...>" span of the title as a colored prefix; for "<A>B" the prefix
			// is "<A>" and the rest is "B", and for "x<A>y" the rest is "xy".
			Pattern p= Pattern.compile("<(.*?)>");   
			Matcher m=p.matcher(title);   
			if(m.find()){   
			  if (!StringUtils.isBlank(m.group(0))) {
				   // The remainder is the title without the tag, wherever the tag stands.
				   mAdapterHolder.name.setText(getTextViewBuilderColor(m.group(0), title.substring(0, m.start()) + title.substring(m.end()), "#4C82B3"));
			   }
			 }else{
				 mAdapterHolder.name.setText(getTextViewBuilderColor("[跟团游]", title, "#6C8DBC"));
			 }
			
			A_TravelLine mLine=null;
			try {
				// On SQLException, or when no row has this id, mLine stays null and the row keeps
				// its intro.
				mLine=this.getHelper().getTravelLineDao().queryForId(RecommendData.get(position).getObjectId());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (mLine!=null) {
				// Replaces the short intro with the recommendation level; a level of 85 reads
				// "推荐指数：85%".
				mAdapterHolder.maintextview.setText("推荐指数："+mLine.getLevel()+"%");
			}
		}else if (RecommendData.get(position).getTypeId().equals("2")) {//自由行
			// Types 2, 5, 6 and 7 set only the shared fields and the tagged title, so the intro
			// stays visible from the reset.
			setAdapterHoldertag(position, mAdapterHolder);
			mAdapterHolder.name.setText(getTextViewBuilderColor("[自由行]", RecommendData.get(position).getTitle(), "#98C95E"));
		}else if (RecommendData.get(position).getTypeId().equals("3")) {//景点
			setAdapterHoldertag(position, mAdapterHolder);
			mAdapterHolder.name.setText(getTextViewBuilderColor("[景点]", RecommendData.get(position).getTitle(), "#66C1F4"));
			// Scenic spots swap the intro for the opening-time line and show the star container,
			// which gets no icons in this branch.
			mAdapterHolder.park_opentime.setVisibility(View.VISIBLE);
			mAdapterHolder.maintextview.setVisibility(View.GONE);
			mAdapterHolder.starLinearLayout.setVisibility(View.VISIBLE);
			A_ParkInfo mA_ParkInfo=null;
			try { 
				mA_ParkInfo=this.getHelper().getParkInfoDao().queryForId(RecommendData.get(position).getObjectId());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// mA_ParkInfo is null if the query failed or found nothing; the row then shows no
			// address.
			if (mA_ParkInfo!=null) {
				mAdapterHolder.textview_address.setVisibility(View.VISIBLE);
				mAdapterHolder.textview_address.setText("地址："+mA_ParkInfo.getAddr());
				if (!StringUtils.isBlank(mA_ParkInfo.getOpenTime())) {
					mAdapterHolder.park_opentime.setText("开放时间："+mA_ParkInfo.getOpenTime());
				}else {
					// A blank opening time falls back to a fixed text from resources.
					mAdapterHolder.park_opentime.setText(context.getResources().getString(R.string.activity_park_time));
				}
			}
		}else if (RecommendData.get(position).getTypeId().equals("4")) {//酒店
			setAdapterHoldertag(position, mAdapterHolder);
			mAdapterHolder.name.setText(getTextViewBuilderColor("[酒店]", RecommendData.get(position).getTitle(), "#A0EA98"));
			// Hotels hide the intro and show the star container that the loop below fills.
			mAdapterHolder.maintextview.setVisibility(View.GONE);
			mAdapterHolder.starLinearLayout.setVisibility(View.VISIBLE);
			// One LayoutParams object is shared by every star icon; each icon gets a 3-pixel left
			// margin.
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rlp.leftMargin=3;
			A_Hotel mA_Hotel=null;
			try {
				mA_Hotel=this.getHelper().getHotelDao().queryForId(RecommendData.get(position).getObjectId());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// mA_Hotel is null if the query failed or found nothing; the row then shows no stars
			// and no address.
			if (mA_Hotel!=null) {
				// getStar() must hold a decimal integer, and that number is how many icons are
				// added; "3" adds three.
				int i=0,picamount=Integer.parseInt(mA_Hotel.getStar());
			
				for (i = 0; i < picamount; i++) {
					ImageView imageView = new ImageView(context);
					imageView.setBackgroundResource(R.drawable.wjx);
					// The icons of an earlier bind were removed above, so a reused row shows only
					// this hotel's stars.
					mAdapterHolder.group.addView(imageView, rlp);
				}
				mAdapterHolder.textview_address.setVisibility(View.VISIBLE);
				mAdapterHolder.textview_address.setText("地址："+mA_Hotel.getAddress());
			}
		}else if (RecommendData.get(position).getTypeId().equals("5")) {//攻略
			setAdapterHoldertag(position, mAdapterHolder);
			mAdapterHolder.name.setText(getTextViewBuilderColor("[攻略]", RecommendData.get(position).getTitle(), "#6C8DBC"));
		}else if (RecommendData.get(position).getTypeId().equals("6")) {//土特产
			setAdapterHoldertag(position, mAdapterHolder);
			mAdapterHolder.name.setText(getTextViewBuilderColor("[土特产]", RecommendData.get(position).getTitle(), "#98C95E"));
		}else if (RecommendData.get(position).getTypeId().equals("7")) {//多彩贵州
			setAdapterHoldertag(position, mAdapterHolder);
			mAdapterHolder.name.setText(getTextViewBuilderColor("[多彩贵州]", RecommendData.get(position).getTitle(), "#66C1F4"));
		}
		 
		return convertView;
	}

	/**
	 * Binds the fields that every type shows: the short intro, the picture at serverIp plus the
	 * picture path, and the price.
	 */
	private void setAdapterHoldertag(int position, AdapterHolder mAdapterHolder) {
		mAdapterHolder.maintextview.setText(RecommendData.get(position).getShortIntr());
		mFinalBitMap.display(mAdapterHolder.mainImageView, serverIp+RecommendData.get(position).getPicture());
		// Sets the picture shown when an image fails to load, and configures the shared loader
		// rather than this one row.
		mFinalBitMap.configLoadfailImage(R.drawable.gw_2);
		// A price of "128" shows as "￥128"; a blank price shows as "￥0.0".
		if (!StringUtils.isBlank(RecommendData.get(position).getPrice())) {
			mAdapterHolder.price.setText("￥"+RecommendData.get(position).getPrice());
		}else{
			mAdapterHolder.price.setText("￥"+"0.0");
		}
	}

	
	/**
	 * Colors only the first prefix.length() characters; for "[酒店]" + title, the 4-character tag is
	 * colored.
	 */
	private SpannableStringBuilder getTextViewBuilderColor(String prefix,String text,String color) {
	    // The span runs from 0 to the prefix length, so a "[跟团游]" tag colors five characters;
	    // parseColor expects a "#RRGGBB" string like those passed in.
	    size = prefix.length();
		builder = new SpannableStringBuilder(prefix + text);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(color));
		builder.setSpan(redSpan, 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}
	
	
	/**
	 * Gets the ORMLite helper from OpenHelperManager on first use and reuses it for all later
	 * database lookups.
	 */
	public OrmDatabaseHelper getHelper() {
		if (this.mDatabaseHelper == null) {
		this.mDatabaseHelper = OpenHelperManager.getHelper(context,OrmDatabaseHelper.class);
		}
		return this.mDatabaseHelper;
	}
}
