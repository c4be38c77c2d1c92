/*
 * Binds each HotelDetailData to a room row that shows the room name and price. The bed model,
 * breakfast and internet codes 0, 1 and 2 become short Chinese labels. Views are cached in a
 * holder stored in each row's tag.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.vo.HotelDetailData;

import java.util.List;

public class HotelTicketListAdapter extends BaseAdapter {
	private Context mContext;
	List<HotelDetailData> mHotelDetailData;

	public HotelTicketListAdapter(FragmentActivity fragmentActivity,
			List<HotelDetailData> mHotelDetailData) {
		this.mContext = fragmentActivity;
		this.mHotelDetailData = mHotelDetailData;
	}

	@Override
	public int getCount() {
		// A null list throws here.
		return mHotelDetailData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the room data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder mAdapterHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_hotel_ticket_list, null);
			mAdapterHolder = new AdapterHolder();
			mAdapterHolder.mTicketTitle = (TextView) convertView
					.findViewById(R.id.tickethotel_name);
			mAdapterHolder.mTicketBookPrice = (TextView) convertView
					.findViewById(R.id.tickethotel_price);
			mAdapterHolder.mBedModle = (TextView) convertView
					.findViewById(R.id.tickethotel_bedModel);
			mAdapterHolder.mBreakfast = (TextView) convertView
					.findViewById(R.id.tickethotel_breakfast);
			mAdapterHolder.mInternet = (TextView) convertView
					.findViewById(R.id.tickethotel_internet);
			convertView.setTag(mAdapterHolder);

		} else {
			mAdapterHolder = (AdapterHolder) convertView.getTag();

		}
		// Binds only positions inside the list.
		if (position < mHotelDetailData.size()) {
			mAdapterHolder.mTicketTitle.setText(mHotelDetailData.get(position)
					.getRoomName());
			mAdapterHolder.mTicketBookPrice.setText("￥"
					+ mHotelDetailData.get(position).getPrice());
			// Only codes 0, 1 and 2 set a label; any other code leaves the text from the layout or
			// from a previously bound row, since views are recycled.
			if (mHotelDetailData.get(position).getBedModel() == 0) {
				mAdapterHolder.mBedModle.setText("大床");
			} else if (mHotelDetailData.get(position).getBedModel()==1) {
				mAdapterHolder.mBedModle.setText("小床");
			} else if (mHotelDetailData.get(position).getBedModel()==2) {
				mAdapterHolder.mBedModle.setText("双人床");
			}

			// Same 0 to 2 mapping and same rule for other codes as the bed model.
			if (mHotelDetailData.get(position).getBreakfast() == 0) {
				mAdapterHolder.mBreakfast.setText("无");
			} else if (mHotelDetailData.get(position).getBreakfast()==1) {
				mAdapterHolder.mBreakfast.setText("单早");
			} else if (mHotelDetailData.get(position).getBreakfast()==2) {
				mAdapterHolder.mBreakfast.setText("双早");
			}

			// Same 0 to 2 mapping and same rule for other codes as the bed model.
			if (mHotelDetailData.get(position).getInternet() == 0) {
				mAdapterHolder.mInternet.setText("无");
			} else if (mHotelDetailData.get(position).getInternet() == 1) {
				mAdapterHolder.mInternet.setText("免费");
			} else if (mHotelDetailData.get(position).getInternet()==2) {
				mAdapterHolder.mInternet.setText("收费");
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's five text views in its tag for reuse.
	 */
	public static class AdapterHolder {
		public TextView mTicketTitle;
		public TextView mTicketBookPrice;
		public TextView mBedModle;
		public TextView mBreakfast;
		public TextView mInternet;
	}
}
