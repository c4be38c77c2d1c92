/*
 * Lists travel lines from A_TravelLine records, showing each line's picture, name, price,
 * recommendation level as a percentage and number of completed orders. Rows are recycled through a
 * holder kept in each row's tag. getView splits the name around its first bracketed tag and passes
 * the two parts to getTextViewBuilderColor, which colours only the tag. Pictures load through a
 * FinalBitmap that is created on first use.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.TravelLineListActivity;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_TravelLine;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

public class TravelLineListAdapter extends BaseAdapter {
	private Context context;
	List<A_TravelLine> initdata;
	String serverIp;

	private FinalBitmap mFinalBitMap;
	/**
	 * Holds the view lookups of one inflated travel-line row.
	 */
	static class AdapterHolder {
        public  ImageView scenicticket_imageview;
        public TextView Name;
        public TextView Price;
        public TextView tuijianzhishu;
        
        public TextView volume;
	}
	public TravelLineListAdapter(TravelLineListActivity instance,
			List<A_TravelLine> initdata) {
		this.context=instance;
		this.initdata=initdata;
		serverIp = instance.getResources().getString(R.string.img_server_ip);
		
	}

	@Override
	public int getCount() {
		int size;
		// The row count is the list size; an empty list gives zero.
		if (initdata.size() != 0) {
			 size=initdata.size();
		} else {
			size=0;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the A_TravelLine record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder mAdapterHolder; 
		// New rows are inflated and get a holder; recycled rows take theirs back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_travelline, null);
			mAdapterHolder=new AdapterHolder();
			
			mAdapterHolder.scenicticket_imageview=(ImageView)convertView.findViewById(R.id.scenicticket_imageview);
			mAdapterHolder.Name=(TextView)convertView.findViewById(R.id.name);
			mAdapterHolder.Price=(TextView)convertView.findViewById(R.id.price);
			mAdapterHolder.tuijianzhishu=(TextView)convertView.findViewById(R.id.tuijianzhishu);
			mAdapterHolder.volume=(TextView)convertView.findViewById(R.id.volume);
			convertView.setTag(mAdapterHolder);
		}else{
			mAdapterHolder =(AdapterHolder)convertView.getTag();
			
		}
		
		// Created on the first bind and then shared by all rows; the URL is the server prefix
		// followed directly by the picture path.
		if (mFinalBitMap == null) {
			mFinalBitMap = FinalBitmap.create(context);
		}
		mFinalBitMap.display(mAdapterHolder.scenicticket_imageview,
				(serverIp+initdata.get(position).getPicture()));
		
		// 通过正则表达式，找出字符串中的<>,将Name分成两部分来显示：
		// <>标签部分变色，其余部分原样显示
		String name = initdata.get(position).getName();
		// The reluctant quantifier pairs the first '<' with the nearest '>' after it, so in
		// "<a><b>x" only "<a>" is taken and "<b>x" stays in the rest.
		Pattern p = Pattern.compile("<(.*?)>");
		Matcher matcher = p.matcher(name);
		// 是否含有<>的标识，有的话就变色否则原样输出
		boolean b = matcher.find();
		// The match ends at the first '>' and find() may start anywhere; the rest is the name
		// without the tag, so "x<a>y" shows "<a>" then "xy".
		if (b) {
			if (!StringUtils.isBlank(matcher.group(0))) {
				mAdapterHolder.Name.setText(getTextViewBuilderColor(
						matcher.group(0),
						name.substring(0, matcher.start())
								+ name.substring(matcher.end()), "#4C82B3"));
			}
		} else {
			// A name without a tag is shown unchanged and uncoloured.
			mAdapterHolder.Name.setText(name);
		}

		mAdapterHolder.Price.setText("￥" + initdata.get(position).getPrice());
		mAdapterHolder.tuijianzhishu.setText("推荐指数："
				+ initdata.get(position).getLevel() + "%");
		// A blank deal count is shown as zero completed orders.
		if (StringUtils.isBlank(initdata.get(position).getDealNum())) {
			mAdapterHolder.volume.setText("订单：" + "已成交0笔");
		}else{
			mAdapterHolder.volume.setText("订单:" + "已成交"+initdata.get(position).getDealNum()+"笔");
		}
		
		return convertView;
	}
	/**
	 * These fields are rewritten by every getTextViewBuilderColor call. Each call makes a new
	 * builder, so rows already bound keep their own text.
	 */
	SpannableStringBuilder builder;
	int size;

	/**
	 * Joins prefix and text and colours characters 0 up to the prefix length. For prefix "<a>" and
	 * text "xy", "<a>xy" has characters 0 to 2 coloured. With SPAN_INCLUSIVE_EXCLUSIVE, text
	 * inserted at the start would take the colour and text inserted at the end would not.
	 */
	private SpannableStringBuilder getTextViewBuilderColor(String prefix,
			String text, String colorString) {

		size = prefix.length();
		builder = new SpannableStringBuilder(prefix + text);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(
				Color.parseColor(colorString));
		builder.setSpan(redSpan, 0, size, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return builder;
	}

}
