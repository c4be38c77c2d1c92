/*
 * Shows orders in four tabs: a horizontal strip of TextViews sits above a ViewPager holding four
 * MyOrdersListFragment pages, and an ImageView indicator slides under the selected tab. Clicking a
 * tab sets the pager's page, and the pager callbacks recolour the tabs and move the indicator with
 * zero-duration TranslateAnimations. The callbacks share pixel positions (beginPosition,
 * endPosition), currentFragmentIndex and the isEnd flag. onCreate computes item_width before
 * initView, because the tab widths and the indicator width depend on it, and initNav runs before
 * initViewPager, which colours textViews.get(0).
 */
package com.belvenix.hgs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.ViewPagerAdapter;
import com.belvenix.hgs.fragment.MyOrdersListFragment;

import java.util.ArrayList;

public class MyOrderActivity extends FragmentActivity {
	/**
	 * Tab and indicator width in pixels; onCreate replaces the initial 200 with a quarter of the
	 * screen width.
	 */
	private int item_width = 200;
	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout mLinearLayout;
	private TextView textView;
	private ImageView mImageView;
	private ArrayList<TextView> textViews;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	private ViewPagerAdapter mAdapter;
	/**
	 * beginPosition and endPosition are the indicator's x offsets in pixels, used as the start and
	 * end of each TranslateAnimation.
	 */
	private int beginPosition;
	private int endPosition;
	/**
	 * True from SCROLL_STATE_SETTLING until the next drag; while true, onPageScrolled stops moving
	 * the indicator.
	 */
	private boolean isEnd;
	private int currentFragmentIndex;
	/** 景区门票 **/
	private MyOrdersListFragment scenicOrderList;
	/** 酒店订单 **/
	private MyOrdersListFragment hotelOrdersListFragment;
	/** 自由行订单 **/
	private MyOrdersListFragment zyxOrdersListFragment;
	/** 跟团游订单 **/
	private MyOrdersListFragment travelOrdersListFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_order);
		mHorizontalScrollView = (HorizontalScrollView)findViewById(R.id.hsv_view);
		mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
		mImageView = (ImageView) findViewById(R.id.img1);
		// A 1080 px wide screen gives 270 px per tab, so the four tabs fill the width.
		item_width = getScreenWidth() / 4;
		mImageView.getLayoutParams().width = item_width;
		mViewPager = (ViewPager) findViewById(R.id.pager);
		initView();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		initNav();
		initViewPager();
	}

	private void initNav() {
		String[] textContent = { "门票", "酒店","自由行","跟团游" };
		textViews = new ArrayList<TextView>();
		for (int i = 0; i < textContent.length; i++) {
			TextView view = new TextView(this);
			view.setText(textContent[i]);
			view.setTextSize(18);
			view.setGravity(Gravity.CENTER);
			view.setTextColor(this.getResources().getColor(R.color.text_black));
			// item_width is an int, so adding 0.5 and casting gives item_width itself; each tab is
			// also given a fixed height of 150 px.
			mLinearLayout.addView(view, (int) (item_width + 0.5), 150);
			view.setOnClickListener(onClickListener);
			// The tag holds the tab index, which the click listener uses for both the colour and
			// the page.
			view.setTag(i);
			textViews.add(view);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every tab is reset to black first, so only the clicked tab ends up blue.
			for (int i = 0; i < textViews.size(); i++) {
				textView = textViews.get(i);
				textView.setTextColor(MyOrderActivity.this.getResources()
						.getColor(R.color.text_black));
			}
			textView = textViews.get((Integer) v.getTag());
			textView.setTextColor(MyOrderActivity.this.getResources().getColor(
					R.color.text_blue));
			// Changing the page also fires onPageSelected, which moves the indicator.
			mViewPager.setCurrentItem((Integer) v.getTag());
		}
	};

	private void initViewPager() {
		fragmentList = new ArrayList<Fragment>();
		// Pages 0 to 3 get the constructor arguments 0, 1, 3 and 4, so the argument is not the
		// page index.
		scenicOrderList = new MyOrdersListFragment(0);
		hotelOrdersListFragment = new MyOrdersListFragment(1);
		zyxOrdersListFragment = new MyOrdersListFragment(3);
		travelOrdersListFragment = new MyOrdersListFragment(4);
		fragmentList.add(scenicOrderList);
		fragmentList.add(hotelOrdersListFragment);
		fragmentList.add(zyxOrdersListFragment);
		fragmentList.add(travelOrdersListFragment);
		mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mAdapter.setData(fragmentList);
		mViewPager.setAdapter(mAdapter);
		// A limit of 3 keeps all four pages alive when the user swipes between them.
		mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		mViewPager.setCurrentItem(0);
		textView = textViews.get(0);
		textView.setTextColor(this.getResources()
				.getColor(R.color.text_blue));
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// The indicator animates from its last endPosition to the selected tab's x position;
			// for position 2 and a width of 270 that is 540.
			Animation animation = new TranslateAnimation(endPosition,
					item_width * position, 0, 0);
			beginPosition = item_width * position;
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				mImageView.startAnimation(animation);
				// Scrolls the tab strip so the tab before the selected one sits at the left edge;
				// position 2 with a width of 270 scrolls to 270.
				mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1)* item_width, 0);
			}
			for (int j = 0; j < textViews.size(); j++) {
				textView = textViews.get(j);
				textView.setTextColor(MyOrderActivity.this.getResources().getColor(R.color.text_black));
			}
			textView = textViews.get(currentFragmentIndex);
			textView.setTextColor(MyOrderActivity.this.getResources().getColor(R.color.text_blue));
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (!isEnd) {
				// When swiping forward from the current page, the indicator follows the drag
				// offset: with a width of 270, index 1 and an offset of 0.4, it goes to 270 + 108
				// = 378.
				if (currentFragmentIndex == position)
					endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);

				// When swiping back toward the previous page, with index 1 and an offset of 0.75
				// it goes to 270 - (int)(67.5) = 203.
				if (currentFragmentIndex == position + 1)
					endPosition = item_width * currentFragmentIndex - (int) (item_width
							* (1 - positionOffset));
				Animation mAnimation = null;
				mAnimation = new TranslateAnimation(beginPosition, endPosition,
						0, 0);
				mAnimation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
				mAnimation.setDuration(0);// 动画持续时间，单位为毫秒
				mImageView.startAnimation(mAnimation);// 是用ImageView来显示动画的
				mHorizontalScrollView.invalidate();
				// Each frame starts from where the previous one ended, so the indicator moves
				// without jumps.
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// A new drag turns tracking back on, while settling turns it off and snaps the
			// indicator to the current tab.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isEnd = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				// The snap happens only while the pager's item still equals currentFragmentIndex;
				// it moves the indicator from endPosition to that tab's exact x.
				if (mViewPager.getCurrentItem() == currentFragmentIndex) {
					mImageView.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition,
							currentFragmentIndex * item_width, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					mImageView.startAnimation(animation);
					mHorizontalScrollView.invalidate();
					endPosition = currentFragmentIndex * item_width;
				}
			}
		}
	};
	/**
	 * Returns the screen width in pixels.
	 */
	public int getScreenWidth(){
		// Fills the metrics from the default display and returns their width in pixels; onCreate
		// divides this by 4 for item_width.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.widthPixels;
	}
}
