/*
 * List item for a travel line, inflated from adapter_travelline, showing title, price,
 * recommendation count, sales volume and a picture. The fields are public, so callers can also
 * reach the views directly instead of using the setters. The picture loads through a FinalBitmap
 * created on first use and kept per view.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

import net.tsz.afinal.FinalBitmap;

public class WidgetTravelLineView extends LinearLayout {
	public ImageView imageView;
	public TextView textViewTitle,textViewPrice,textViewSum,volume;
	public FinalBitmap mFinalBitMap ;

	public WidgetTravelLineView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public WidgetTravelLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WidgetTravelLineView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View ll = mLayoutInflater.inflate(R.layout.adapter_travelline, this);
		textViewTitle=(TextView) ll.findViewById(R.id.name);
		textViewPrice=(TextView) ll.findViewById(R.id.price);
		textViewSum=(TextView) ll.findViewById(R.id.tuijianzhishu);
		imageView=(ImageView) ll.findViewById(R.id.scenicticket_imageview);
		volume=(TextView) ll.findViewById(R.id.volume);
	}
	
	/**
	 * Overload for styled text built with spans; the String form below sets plain text.
	 */
	public void setTitle(SpannableStringBuilder title){
		textViewTitle.setText(title);
	}
	public void setTitle(String title){
		textViewTitle.setText(title);
	}
	public void setPrice(String price){
		textViewPrice.setText(price);
	}
	
	public void setTuiJianZhiShu(String tuijianzhishu){
		textViewSum.setText(tuijianzhishu);
	}
	public void setVolume(String volumes) {
		volume.setText(volumes);
	}
	
	/**
	 * Uses the same URL rule as the title view: img_server_ip followed by the given relative path.
	 * The context from the first call creates the loader that later calls reuse.
	 */
	public void setImageView(String image,Context context){
		if(mFinalBitMap==null) mFinalBitMap=FinalBitmap.create(context);
		mFinalBitMap.display(imageView, context.getResources()
				.getString(R.string.img_server_ip)
				+ image
				);
	}

}
