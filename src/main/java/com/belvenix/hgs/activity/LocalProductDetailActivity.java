/*
 * Shows a grid of local products passed in by the list screen and opens the info screen for a
 * tapped item. initView reads the "localProduct" list and the "name" title from the Intent, then
 * initData builds the header and grid adapter from them. A tap forwards the chosen product under
 * "localProductDetial" together with the same name.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.LocalProductDetailAdapter;
import com.belvenix.hgs.vo.A_LocalProduct;
import com.belvenix.hgs.widget.WidgetBackHeadView;

import java.util.ArrayList;

public class LocalProductDetailActivity extends BaseActivity {
	private WidgetBackHeadView mWidgetBackHeadView;
	private GridView mGridView;
	private ArrayList<A_LocalProduct> localProducts = new ArrayList<A_LocalProduct>();
	private String name;
	@Override
	protected boolean initView() {
		setContentView(R.layout.localproductdetailactivity);
		// Extras are read before initData runs, since initData uses name and localProducts for the
		// title and the adapter.
		initAgent(getIntent());
		return true;
	}

	@Override
	protected boolean initData() {
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		mWidgetBackHeadView.setTitle(name);
		mGridView = (GridView) findViewById(R.id.localproduct_gridview);
		LocalProductDetailAdapter adapter = new LocalProductDetailAdapter(
				LocalProductDetailActivity.this, localProducts);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(LocalProductDetailActivity.this,
						LocalProductInfoActivity.class);
				// This key spelling must match the one LocalProductInfoActivity reads in its
				// initAgent, or that screen receives null and closes.
				it.putExtra("localProductDetial", localProducts.get(position));
				it.putExtra("name", name);
				startActivity(it);
			}
		});
		return false;
	}

	private void initAgent(Intent intent) {
		localProducts = (ArrayList<A_LocalProduct>) intent.getSerializableExtra("localProduct");
		name = intent.getStringExtra("name");
		// An empty list does not stop the screen: initView still returns true, and the grid is
		// built with no items under the message.
		if(localProducts.size() ==0){
			str("未搜索到符合条件的商品！");
		}
	}

}
