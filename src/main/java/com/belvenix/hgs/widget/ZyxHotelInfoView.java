/*
 * Three-line summary of a hotel booking: inflates zyx_hotel_info_view and fills hotel name, room
 * name and price through plain setters.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

public class ZyxHotelInfoView extends LinearLayout {
	private TextView hotelNameView;
	private TextView roomNameView;
	private TextView priceView;
	private TextView textViewName;
	public ZyxHotelInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ZyxHotelInfoView(Context context) {
		super(context);
		initView(context);
	}
	/**
	 * Both constructors land here, so the views are ready before any setter runs; a layout lacking
	 * one of the ids leaves that field null.
	 */
	private void initView(Context context){
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View ll = mLayoutInflater.inflate(R.layout.zyx_hotel_info_view, this);
		hotelNameView=(TextView) ll.findViewById(R.id.zyx_hotel_name);
		roomNameView=(TextView) ll.findViewById(R.id.zyx_hotel_room_name);
		priceView=(TextView)ll.findViewById(R.id.zyx_hotel_price);
	}
	public void setZyxHotelName(String name){
		hotelNameView.setText(name);
	}
	public void setZyxHotelRoomName(String type){
		roomNameView.setText(type);
	}
	/**
	 * Price is taken as an already formatted string; no number formatting happens here.
	 */
	public void setZyxHotelPrice(String price){
		priceView.setText(price);
	}}
