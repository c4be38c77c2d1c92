/*
 * List adapter for the hotels in a free-travel package. The HotelDetail list is kept as given, and
 * a null list counts as zero rows. Each row shows the hotel name, room name and price at its
 * position.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvenix.hgs.vo.HotelDetail;
import com.belvenix.hgs.widget.ZyxHotelInfoView;

import java.util.List;

/**
 * 自由行套餐中的酒店列表，每行一个 ZyxHotelInfoView（酒店名、房型、价格）。
 */
public class ZyxHotelTicketAdapter extends BaseAdapter {
	private Context context;
	private List<HotelDetail> mHotelDetailList;

	public ZyxHotelTicketAdapter(Context context, List<HotelDetail> hotelDetailList) {
		this.context = context;
		this.mHotelDetailList = hotelDetailList;
	}

	@Override
	public int getCount() {
		// 套餐可以不含酒店，列表为 null
		return mHotelDetailList == null ? 0 : mHotelDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		// Only positions below getCount reach here, so a null list is never indexed.
		return mHotelDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only ZyxHotelInfoView rows are made here, so a recycled convertView can be cast back and
		// refilled with this position's hotel.
		ZyxHotelInfoView view = convertView == null ? new ZyxHotelInfoView(context)
				: (ZyxHotelInfoView) convertView;
		HotelDetail hotelDetail = mHotelDetailList.get(position);
		view.setZyxHotelName(hotelDetail.getHotelName());
		view.setZyxHotelRoomName(hotelDetail.getRoomName());
		view.setZyxHotelPrice(hotelDetail.getPrice());
		return view;
	}
}
