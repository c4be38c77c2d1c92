/*
 * Three-line summary of a scenic-spot ticket: inflates zyx_scenic_info_view and fills the spot
 * name, ticket type name and price through plain setters.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

public class ZyxScenicInfoView extends LinearLayout {

	private TextView scenicNameView;
	private TextView typeNameView;
	private TextView priceView;
	private TextView textViewName;
	public ZyxScenicInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ZyxScenicInfoView(Context context) {
		super(context);
		initView(context);
	}
	/**
	 * Called from both constructors, so the views are ready before any setter runs; a layout
	 * lacking one of the ids leaves that field null.
	 */
	private void initView(Context context){
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View ll = mLayoutInflater.inflate(R.layout.zyx_scenic_info_view, this);
		scenicNameView=(TextView) ll.findViewById(R.id.zyx_scenic_name);
		typeNameView=(TextView) ll.findViewById(R.id.zyx_scenic_type_name);
		priceView=(TextView)ll.findViewById(R.id.zyx_scenic_price);
	}
	public void setZyxScenicName(String name){
		scenicNameView.setText(name);
	}
	public void setZyxScenicTypeName(String type){
		typeNameView.setText(type);
	}
	/**
	 * Text is shown as given, so currency and formatting are up to the caller.
	 */
	public void setZyxScenicPrice(String price){
		priceView.setText(price);
	}

}
