/*
 * Grid adapter over card strings read once from R.array.discount_cards in the constructor;
 * position n is the nth string, shown in one centred TextView.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.hgs.R;

/**
 * 优惠卡网格的适配器：卡片来自随应用发布的 R.array.discount_cards，每张卡一格（卡名与折扣）。
 */
public class DiscountCardAdapter extends BaseAdapter {
	private Context context;
	private String[] cards;

	public DiscountCardAdapter(Context context) {
		this.context = context;
		cards = context.getResources().getStringArray(R.array.discount_cards);
	}

	@Override
	public int getCount() {
		return cards.length;
	}

	@Override
	public Object getItem(int position) {
		return cards[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every view this adapter makes is a TextView, so a recycled convertView can be cast back;
		// text and styling are set again on every call.
		TextView card = convertView != null ? (TextView) convertView : new TextView(context);
		card.setText(cards[position]);
		card.setGravity(Gravity.CENTER);
		// setPadding takes pixels, so the card's padding looks smaller on denser screens.
		card.setPadding(16, 48, 16, 48);
		card.setTextColor(context.getResources().getColor(R.color.text_black));
		card.setBackgroundColor(context.getResources().getColor(R.color.discount_card));
		return card;
	}
}
