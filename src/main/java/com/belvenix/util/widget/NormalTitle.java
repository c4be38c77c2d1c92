/*
 * Custom title bar that inflates its layout and keeps the centre text view and the screen density.
 * It then applies the title, colour and text size read from XML attributes. The context-only
 * constructor skips initData, so a title built in code keeps the layout's own text and style.
 */
package com.belvenix.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.commonlib.R;

/**
 * 程序中用到的个性化ActionBar
 *
 */
public class NormalTitle extends RelativeLayout {
	private View mRootView = null;
	private TextView mTvCenterView;
	private RelativeLayout mRlBgView;
	private float density = 1;
	public NormalTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		initData(context,attrs);
	}

	public NormalTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initData(context,attrs);
	}

	public NormalTitle(Context context) {
		super(context);
		initView(context);
	}

	// 构造时初始化
	private void initView(Context context) {
		mRootView = LayoutInflater.from(context).inflate(R.layout.widget_normal_title,
				this);
		mRlBgView = (RelativeLayout) mRootView.findViewById(R.id.rlrootview);
		mTvCenterView = (TextView) mRootView.findViewById(R.id.tvcenterview);
		// 获得屏幕的密度
		density = context.getResources().getDisplayMetrics().density;
	}
	
	
	private void initData(Context context,AttributeSet attrs){
		// 属性获取，加载所有属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.NomalTitle);
		String centerTitle = typedArray.getString(R.styleable.NomalTitle_nttitle);
		// 自定义属性需在attrs.xml中声明
		if (centerTitle != null) {
			mTvCenterView.setText(centerTitle);
		}
		int centerTitleId = typedArray.getResourceId(R.styleable.NomalTitle_nttitleRes,0);
		// Applied after the string attribute, so a resource id wins when both are given; 0 means
		// the attribute was absent.
		if (centerTitleId > 0) {
			mTvCenterView.setText(centerTitleId);
		}

		// 属性获取
		int textColor = typedArray.getColor(R.styleable.NomalTitle_nttextColor, Color.WHITE);
		mTvCenterView.setTextColor(textColor);

		// 像素尺寸按屏幕密度换算
		// Without the attribute the layout's own size is kept.
		int textSize = typedArray.getDimensionPixelSize(R.styleable.NomalTitle_nttextSize,(int) mTvCenterView.getTextSize());
		// getDimensionPixelSize returns pixels and setTextSize takes sp, so the value is divided
		// by density: 18dp at density 2 is 36 px, giving 18. The int casts truncate, so 17 px at
		// density 1.5 becomes 11.
		textSize = (int) (textSize / density);
		mTvCenterView.setTextSize(textSize);

		Log.e("textSize", "textSize " + textSize);

		// 回收资源 非常重要
		typedArray.recycle();
	
	}
	
	

}
