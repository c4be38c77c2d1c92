package com.belvenix.hgs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

/**
 * Row showing a hotel name, room name and price from the zyx_hotel_info_view layout. textViewName
 * is never assigned, so only the three setters take effect.
 */
public class ZyxHotelInfoView extends LinearLayout {
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textViewName;
	public ZyxHotelInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ZyxHotelInfoView(Context context) {
		super(context);
		initView(context);
	}
	private void initView(Context context){
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View ll = mLayoutInflater.inflate(R.layout.zyx_hotel_info_view, this);
		textView1=(TextView) ll.findViewById(R.id.zyx_hotel_name);
		textView2=(TextView) ll.findViewById(R.id.zyx_hotel_room_name);
		textView3=(TextView)ll.findViewById(R.id.zyx_hotel_price);
	}
	public void setZyxHotelName(String name){
		textView1.setText(name);
	}
	public void setZyxHoteRoomlName(String type){
		textView2.setText(type);
	}
	public void setZyxHotelPrice(String price){
		textView3.setText(price);
	}}
