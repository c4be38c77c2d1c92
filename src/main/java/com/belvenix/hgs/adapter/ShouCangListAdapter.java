/*
 * Lists saved favourites as rows with an image, title, price, a tag from the item's type and an
 * edit-mode checkbox. Each entry of new_data is a map whose content key holds a MyCollect and
 * whose flag key holds the checkbox state, compared with the text true. isShow decides whether
 * checkboxes show; getView reads it for every row, so a change takes effect as rows are redrawn.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.MyShouCangListActivity;
import com.belvenix.hgs.vo.MyCollect;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class ShouCangListAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<HashMap<String, Object>> new_data;
	private LayoutInflater inflater = null;
	public  boolean isShow;
	private FinalBitmap mFinalBitMap;
	String s2;
	String serverIp;
	public ShouCangListAdapter(MyShouCangListActivity myShouCangActivity,
			ArrayList<HashMap<String, Object>> data,boolean isShow) {
		this.mContext = myShouCangActivity;
		this.new_data = data;
		this.inflater = LayoutInflater.from(mContext);
		this.isShow=isShow;
		serverIp= myShouCangActivity.getResources().getString(R.string.img_server_ip);
	}

	public static final class ViewHolder {
		public ImageView shoucang_img;
		public TextView shoucang_textvcontext;
		public TextView shoucang_textvtitle;
		public TextView shoucang_textvprice;
		public TextView collect_tag;
		public CheckBox cb;
	}

	@Override
	public int getCount() {
		return new_data.size();
	}

	@Override
	public Object getItem(int position) {
		return new_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With an empty list the row is not bound; a toast appears and convertView comes back as
		// it was passed in.
		if (new_data.size() > 0) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.shoucang_adapteractivity, null);
				holder.shoucang_img = (ImageView) convertView.findViewById(R.id.net_image);
				holder.shoucang_textvcontext = (TextView) convertView.findViewById(R.id.shoucang_context);
				holder.shoucang_textvtitle = (TextView) convertView.findViewById(R.id.shoucang_title);
				holder.shoucang_textvprice = (TextView) convertView.findViewById(R.id.shoucang_pirce);
				holder.cb = ((CheckBox) convertView.findViewById(R.id.item_cb));
				holder.collect_tag=(TextView)convertView.findViewById(R.id.tag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The checkbox shows only in edit mode; a recycled row hides it again once isShow is
			// false.
			if(isShow){
				holder.cb = ((CheckBox) convertView.findViewById(R.id.item_cb));
				holder.cb.setVisibility(View.VISIBLE);
			}else{
				holder.cb.setVisibility(View.GONE);
			}
			// The image URL is the img_server_ip prefix followed by the item's picture path;
			// FinalBitmap is created on first use and shared by all rows.
			if (mFinalBitMap==null){
				mFinalBitMap=FinalBitmap.create(mContext);
			}
			
			mFinalBitMap.display(holder.shoucang_img, serverIp+((MyCollect) this.new_data.get(position).get("content")).getPicture());
			holder.shoucang_textvprice.setText("￥"+((MyCollect) this.new_data.get(position).get("content")).getPrice());
			holder.shoucang_textvtitle.setText(((MyCollect) this.new_data.get(position).get("content")).getTitle());
			// A typeId of 1 gives one tag and any other value gives the other; a null typeId
			// throws NullPointerException.
			if(((MyCollect) this.new_data.get(position).get("content")).getTypeId().equals("1")){
				holder.collect_tag.setText("[跟团游]");
			}else{
				holder.collect_tag.setText("[自由行]");
			}

			// The box is checked only when flag equals the string true. Any other value unchecks
			// it, so a recycled row never keeps its previous state, and a missing flag throws
			// NullPointerException.
			holder.cb.setChecked(this.new_data.get(position).get("flag")
					.equals("true"));
		} else {
			Toast.makeText(mContext, "暂时没有收藏!", Toast.LENGTH_LONG).show();
		}
		return convertView;
	}
	
}
