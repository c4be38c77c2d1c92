/*
 * Lays out three selectable text items from the selectorview layout in a LinearLayout and lets
 * callers attach a separate click listener to each. The widget keeps no selection state of its
 * own, so highlighting and choice handling are up to those listeners.
 */
package com.belvenix.hgs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

public class WidgetSelectorView extends LinearLayout {

	private TextView selector1;
	private TextView selector2;
	private TextView selector3;

	@SuppressLint("NewApi")
	public WidgetSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public WidgetSelectorView(Context context, AttributeSet attrs) {

		super(context, attrs);
		initView(context);
	}

	public WidgetSelectorView(Context context) {
		super(context);
		initView(context);
	}

	// 创建自定义view的子view
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.selectorview, this);
		selector1 = (TextView) view.findViewById(R.id.select1);
		selector2 = (TextView) view.findViewById(R.id.select2);
		selector3 = (TextView) view.findViewById(R.id.select3);
	}

	/**
	 * Each of these setters replaces the earlier listener on its item; setOnClickListener also
	 * makes the item clickable.
	 */
	public void SetSelector1ClickListener(OnClickListener onClickListener) {
		selector1.setOnClickListener(onClickListener);
	}

	public void SetSelector2ClickListener(OnClickListener onClickListener) {
		selector2.setOnClickListener(onClickListener);
	}

	public void SetSelector3ClickListener(OnClickListener onClickListener) {
		selector3.setOnClickListener(onClickListener);
	}

}
