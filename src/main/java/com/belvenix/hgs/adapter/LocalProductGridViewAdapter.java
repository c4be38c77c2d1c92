/*
 * Shows one button per tag string; tapping a button opens the product detail screen with the tag
 * as its name and the products carrying that tag. Filtering runs at tap time over the full product
 * list held since construction.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.LocalProductDetailActivity;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_LocalProduct;

import java.util.ArrayList;

public class LocalProductGridViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> tags;
	private ArrayList<A_LocalProduct> localProduct;
	public LocalProductGridViewAdapter(Context context, ArrayList<String> arrayList, ArrayList<A_LocalProduct> localProduct) {
		this.context = context;
		this.tags = arrayList;
		this.localProduct = localProduct;
	}

	@Override
	public int getCount() {

		// The grid is sized by the tag list, not by the products.
		return tags.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_localproductgridview_item, null);
		TextView butt=(TextView)view.findViewById(R.id.gridview_item_button);
		butt.setText(tags.get(position));
		butt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent it=new Intent(context,LocalProductDetailActivity.class);
					it.putExtra("name", tags.get(position));
					it.putExtra("localProduct", getLocalProduct(tags.get(position)));
					context.startActivity(it);
			}
		});
		return view;
	}
	/**
	 * Keeps input order and matches by substring: the tag tea matches a product tagged "green
	 * tea,gift" and also one tagged "teapot". Products with blank tags are skipped, and no match
	 * gives an empty list.
	 */
	private ArrayList<A_LocalProduct> getLocalProduct(String string)
	{
		ArrayList<A_LocalProduct> temp=new ArrayList<A_LocalProduct>();
		for(int i=0;i<localProduct.size();i++)
		{
			if (!StringUtils.isBlank(localProduct.get(i).getTags())&&localProduct.get(i).getTags().indexOf(string)!=-1) 
			{
				temp.add(localProduct.get(i));
			}
		}
		return temp;
	}

}
