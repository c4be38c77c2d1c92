/*
 * Shows up to six product cards from a list of maps, where each map holds a type code under key
 * "1" and the product object under key "key". getView casts the object by that code: hotel for
 * "1", park for "2", travel line for "3" and A_Zyx for "4". It then binds the product's picture,
 * discounted price and name. Pictures load through one FinalBitmap created on the first bind, at
 * the image-server prefix read in the constructor followed by the product's picture path.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_Zyx;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class MobileProductsAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> anginData;
	private Context mcontext;
	String serverIp;
	
	public MobileProductsAdapter(FragmentActivity context,ArrayList<HashMap<String, Object>> anginData) {
		this.mcontext=context;
		this.anginData=anginData;
		serverIp = mcontext.getResources().getString(R.string.img_server_ip);
	}

	@Override
	public int getCount() {
		int size=0;
		if (anginData!=null) {
			// Caps the count at six, so with ten entries only positions 0 to 5 are ever requested;
			// a null list gives zero.
			if (anginData.size()>6) {
				size=6;
			}else{
				size=anginData.size();
			}
		}
		
		return size;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the whole map for the row, not the product object inside it.
		return anginData.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	private FinalBitmap mFinalBitMap;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder mHolder;
		// The holder caches the three child views on first inflate, and a recycled row reads them
		// back from the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mcontext).inflate(R.layout.adapter_mobile_products, null);
			mHolder=new AdapterHolder();
			mHolder.imageView=(ImageView) convertView.findViewById(R.id.imageView1);
			mHolder.priceView=(TextView) convertView.findViewById(R.id.price);
			mHolder.nameView=(TextView) convertView.findViewById(R.id.name);
			convertView.setTag(mHolder);
		}else{
			mHolder=(AdapterHolder) convertView.getTag();
		}
		if (mFinalBitMap==null) {
			mFinalBitMap = FinalBitmap.create(mcontext);
		}
		
		// The value under "1" is compared with equals, so the code has to be stored as a String;
		// an Integer 1 does not equal "1". A code outside 1 to 4 sets no view.
		if (anginData.get(position).get("1").equals("1")) {
			mFinalBitMap.display(mHolder.imageView, serverIp+((A_Hotel)anginData.get(position).get("key")).getPicture());
			// The price is prefixed with the yuan sign, so a discount price of 99 shows as "￥99".
			mHolder.priceView.setText("￥"+((A_Hotel)anginData.get(position).get("key")).getDiscountPrice());
			mHolder.nameView.setText(((A_Hotel)anginData.get(position).get("key")).getName());//酒店
		}else if (anginData.get(position).get("1").equals("2")) {
			mFinalBitMap.display(mHolder.imageView, serverIp+((A_ParkInfo)anginData.get(position).get("key")).getPicture());
			mHolder.priceView.setText("￥"+((A_ParkInfo)anginData.get(position).get("key")).getDiscountPrice());
			mHolder.nameView.setText(((A_ParkInfo)anginData.get(position).get("key")).getName());//景点
		}else if (anginData.get(position).get("1").equals("3")) {
			mFinalBitMap.display(mHolder.imageView, serverIp+((A_TravelLine)anginData.get(position).get("key")).getPicture());
			mHolder.priceView.setText("￥"+((A_TravelLine)anginData.get(position).get("key")).getDiscountPrice());
			mHolder.nameView.setText(((A_TravelLine)anginData.get(position).get("key")).getName());//旅线
		}else if (anginData.get(position).get("1").equals("4")) {
			mFinalBitMap.display(mHolder.imageView, serverIp+((A_Zyx)anginData.get(position).get("key")).getPicture());
			mHolder.priceView.setText("￥"+((A_Zyx)anginData.get(position).get("key")).getDiscountPrice());
			mHolder.nameView.setText(((A_Zyx)anginData.get(position).get("key")).getZyxName());
		}
		
		return convertView;
	}
	
	static class AdapterHolder{
		private ImageView imageView;
		private TextView priceView;
		private TextView nameView;
	}
	
}
