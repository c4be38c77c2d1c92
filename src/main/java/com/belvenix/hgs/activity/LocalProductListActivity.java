/*
 * Lists top-level local product tags from the local database under a banner of recommended
 * products, and opens the detail grid for a tapped tag. init builds the header and keeps only tags
 * with a blank pid. On each tap it collects non-deleted products whose productType equals the tag
 * id and passes them with the tag name. The banner shows the picture and name of products flagged
 * isRecommend, in orderNum order, and is resumed and paused with the activity.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.LocalProductListAdapter;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_LocalProduct;
import com.belvenix.hgs.vo.A_LocalProductTag;
import com.belvenix.hgs.vo.ImageDisplayDto;
import com.belvenix.hgs.widget.AutoScrollViewPagerView;
import com.belvenix.hgs.widget.WidgetHeadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LocalProductListActivity extends BaseActivity {
	private AutoScrollViewPagerView mMainWidgetGalleryView;

	private WidgetHeadView mWidgetHeadView;

	private List<A_LocalProductTag> lpTag;

	private List<A_LocalProduct> localProduct;
	private ListView localProductListView;
	private boolean isExit;
	ArrayList<A_LocalProduct> temp;
	private List<A_LocalProductTag> topTags;
	SharedPreferences sharedPreferences;

	private void init() {
		mWidgetHeadView = (WidgetHeadView) findViewById(R.id.jingqumenpiao);
		mWidgetHeadView.LeftBackground(R.drawable.selector_back);
		mWidgetHeadView.setLeftTitle("返回");
		mWidgetHeadView.setmTvTitleLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mMainWidgetGalleryView = (AutoScrollViewPagerView) findViewById(R.id.wgvimgshow);

		// Each call to initdata re-runs the tag query and stores the result in lpTag, so the loop
		// bound and the pid test both read a fresh result.
		topTags = new ArrayList<A_LocalProductTag>();
		for (int i = 0; i < initdata().size(); i++) {
			if (StringUtils.isBlank(initdata().get(i).getPid())) {
				// lpTag holds the list from the initdata call just made, so index i is the same
				// tag whose pid was tested.
				topTags.add(lpTag.get(i));
			}
		}
		localProductListView = (ListView) findViewById(R.id.localproductlist);
		LocalProductListAdapter adapter = new LocalProductListAdapter(LocalProductListActivity.this,
				topTags);
		
		localProductListView.setAdapter(adapter);
		// 设置点击
		localProductListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent it = new Intent(LocalProductListActivity.this,
								LocalProductDetailActivity.class);
						// The tag name becomes the detail screen's title and the filtered products
						// its grid, under the keys LocalProductDetailActivity reads.
						it.putExtra("name", topTags.get(position).getName());
						it.putExtra("localProduct",
								getLocalProduct(topTags.get(position).getId()));
						startActivity(it);
					}
				});

		mMainWidgetGalleryView.setUrlList(getImageDisplayData());
		mMainWidgetGalleryView.autoPlay();
	}

	/**
	 * On SQLException the trace is printed and the previous lpTag is returned, which is null if no
	 * query has succeeded yet.
	 */
	private List<A_LocalProductTag> initdata() {
		try {
			lpTag = getHelper().getLocalProductTagDao().queryListNotDelectedForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return lpTag;
	}

	private List<ImageDisplayDto> getImageDisplayData() {
		List<ImageDisplayDto> mLstDisplayDtos = new ArrayList<ImageDisplayDto>();
		try {
			// Selects products with isRecommend true, ordered by orderNum ascending; true in
			// orderBy means ascending.
			List<A_LocalProduct> recommendedProducts = getHelper()
					.getLocalProductDao()
					.queryBuilder()
					.orderBy("orderNum", true)
					.where()
					.eq("isRecommend", true)

					.query();

			if (recommendedProducts != null) {
				for (int i = 0; i < recommendedProducts.size(); i++) {
					ImageDisplayDto imageDisplayDto = new ImageDisplayDto();
					imageDisplayDto.setPicture(recommendedProducts.get(i)
							.getPicture());
					imageDisplayDto.setTitle(recommendedProducts.get(i).getName());
					// Every banner entry gets an empty type string.
					imageDisplayDto.setTypeString("");
					mLstDisplayDtos.add(imageDisplayDto);
				}
				return mLstDisplayDtos;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// On a query failure the banner receives an empty list, not null.
		return mLstDisplayDtos;
	}

	private List<A_LocalProduct> initlocalproductdata() {
		try {
			localProduct = getHelper().getLocalProductDao()
					.queryListNotDelectedForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return localProduct;
	}

	@Override
	protected void onResume() {
		// The banner is resumed here and paused in onPause, so its scrolling follows the
		// activity's foreground state.
		mMainWidgetGalleryView.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMainWidgetGalleryView.pause();
		super.onPause();
	}

	/**
	 * Keeps products whose productType equals the tag id, e.g. tag id "3" collects every
	 * non-deleted product of type "3". Each initlocalproductdata call re-queries the database, and
	 * the result is also stored in temp.
	 */
	private ArrayList<A_LocalProduct> getLocalProduct(String id) {
		temp = new ArrayList<A_LocalProduct>();
		for (int i = 0; i < initlocalproductdata().size(); i++) {
			if (initlocalproductdata().get(i).getProductType().equals(id)) {
				temp.add(initlocalproductdata().get(i));
			}
		}
		return temp;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected boolean initView() {
		// initData runs init, which looks up views from this layout, so the layout must be set
		// first.
		setContentView(R.layout.localproductlistactivity);
		return true;
	}

	@Override
	protected boolean initData() {
		init();
		return true;
	}

}
