/*
 * Header row for a travel-line section: inflates widget_travelline_view into itself and lets
 * callers set the title text, the icon (from a drawable or from the network) and the listener of
 * the "more" link. Network images go through one FinalBitmap per view, created on first use.
 */
package com.belvenix.hgs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

import net.tsz.afinal.FinalBitmap;

public class WidgetTravelLineTitleView extends LinearLayout {
	private ImageView imageView;
	public TextView textView;
	public TextView moreTextView;
	public FinalBitmap mFinalBitMap ;
	@SuppressLint("NewApi")
	public WidgetTravelLineTitleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public WidgetTravelLineTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WidgetTravelLineTitleView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View ll = mLayoutInflater.inflate(R.layout.widget_travelline_view, this);
		imageView = (ImageView) ll.findViewById(R.id.image_icon);
		textView = (TextView) ll.findViewById(R.id.title);
		moreTextView=(TextView) ll.findViewById(R.id.more);
	}
	
	
	public void setTitle(String title){
		textView.setText(title);
	}
	
	public void setShowNetImageView(String image,Context context){
		// The loader is created lazily with the passed context. The URL is the img_server_ip
		// string with the given path appended, so image must be relative to that server.
		if(mFinalBitMap==null) mFinalBitMap=FinalBitmap.create(context);
		mFinalBitMap.display(imageView, context.getResources()
				.getString(R.string.img_server_ip)
				+ image
				);
	}
	
	public void setShowImage(int path){
		// Uses the background, so the drawable is stretched to the view's bounds.
		imageView.setBackgroundResource(path);
	}
	
	/**
	 * 查看更多
	 * @param listener
	 */
	public void setTvMoreView(View.OnClickListener listener){
		moreTextView.setOnClickListener(listener);
	}

}
