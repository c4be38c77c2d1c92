/*
 * A banner header that holds a JazzyViewPager fed by MainImgPagerAdapter, a row of dot indicators
 * and a caption, and that can advance the pages on its own. setUrlList fills the pager and
 * rebuilds the dots, and onPageSelected and setPageIndex keep the caption and the checked dot in
 * step with the current page. A Timer thread works out the next index and posts a message so the
 * Handler moves the pager on the thread that built the view. autoPlay schedules the timer once,
 * pause and resume gate each tick through mIsStop, and stop ends the timer.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.vo.ImageDisplayDto;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页头部图片循环播放自定义控件
 */
@Deprecated
public class MainWidgetGalleryView extends RelativeLayout {
	private JazzyViewPager mJVpImg;
private Context mContext;
	private MainImgPagerAdapter mImgPagerAdapter;
	private List<ImageDisplayDto> mLstImageDisplayDto;
	private LinearLayout mLlCurrentTotal;
	private TextView textView;
	private String activityTag="MainWidgetGalleryView";
	private int mIntTotalSize = 0;
	/**
	 * Index of the dot currently drawn as checked, so that the next selection can uncheck it.
	 */
	private int mOldCheckindex = 0;
	private int mCurrentIndex = 0;
	/**
	 * Direction of auto-play: true steps forward and false steps back, so the pages go back and
	 * forth between the first and the last.
	 */
	private boolean mAutoAdd = true;
	Timer timer = new Timer(true);
	/**
	 * Starts true, so ticks do nothing until resume is called. It is volatile because the timer
	 * thread reads it.
	 */
	private volatile boolean mIsStop = true;
	private boolean mIsTimeTaskStart=false;
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Log.e("galleryview", mIsStop+" "+activityTag);
			if (!mIsStop) {
				mCurrentIndex = mJVpImg.getCurrentItem();
				// With 3 items the indexes run 0,1,2,1,0,1. At 2 the test 2+1>=3 turns the
				// direction backward; at 0 it turns forward again.
				if (mCurrentIndex+1 >= mLstImageDisplayDto.size()) {
					mAutoAdd = false;
				}
				if (mCurrentIndex <= 0) {
					mAutoAdd = true;
				}
				if (mAutoAdd) {
					mCurrentIndex++;
				} else {
					mCurrentIndex--;
				}
				// The timer thread only computes the index; the Handler applies it with
				// setCurrentItem, because that call touches views.
				handler.obtainMessage().sendToTarget();
			}
		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mJVpImg.setCurrentItem(mCurrentIndex);
		}
	};

	public MainWidgetGalleryView(Context context) {
		super(context);
		initView(context);

	}

	public MainWidgetGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public MainWidgetGalleryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}

	public void initView(Context context) {
		Log.e("tag", "new main");
		mContext=context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.widget_main_gallery, this);
		mJVpImg = (JazzyViewPager) findViewById(R.id.view_pager);
		// The scroller is replaced right after the pager is found and before any adapter is
		// attached.
		setupViewPager();
		mLlCurrentTotal = (LinearLayout) view.findViewById(R.id.rgimgcount);
		textView=(TextView) view.findViewById(R.id.gallery_text);
		mJVpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				Log.e("selected", arg0+" "+activityTag);
				int position = arg0;
				if (mLstImageDisplayDto!= null) {
					// The modulo maps the pager position onto a list index; with no list, the raw
					// position is used as is.
					position = arg0 % mLstImageDisplayDto.size();
				}
				setPageIndex(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 通过反射替换 ViewPager 的滚动器
	 */
	private void setupViewPager() {
		Field mField;
		try {
			// Swaps ViewPager's private mScroller field for a MyScroller with an accelerating
			// interpolator. If the field is missing or cannot be set, the error is printed and the
			// default scroller stays.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			MyScroller mScroller = new MyScroller(mJVpImg.getContext(),
					new AccelerateInterpolator());
			mField.set(mJVpImg, mScroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}

	public void setUrlList(List<ImageDisplayDto> list) {
		mLstImageDisplayDto = list;
		if(mLstImageDisplayDto.size()>0){
			setPageIndex(0);
		}
		// The first call creates and attaches the adapter. Later calls hand it the new list and
		// notify it, which rebuilds every page because getItemPosition returns POSITION_NONE.
		if (mImgPagerAdapter == null) {
			mImgPagerAdapter = new MainImgPagerAdapter(mContext,mLstImageDisplayDto, mJVpImg);
			mJVpImg.setAdapter(mImgPagerAdapter);
		} else {
			mImgPagerAdapter.setLstImgUrls(list);
			mImgPagerAdapter.notifyDataSetChanged();
		}
		if(mLstImageDisplayDto!=null){
			mIntTotalSize = mLstImageDisplayDto.size();
		}
		// The dot row is rebuilt to match the item count, with the first dot checked.
		initPageRad(mIntTotalSize);
	}

	public void setPageIndex(int index) {
		if(mLstImageDisplayDto.size()>0){
			textView.setText(mLstImageDisplayDto.get(index).getTypeString()+mLstImageDisplayDto.get(index).getTitle());
		}
		// The caption above is set whatever the index, but a dot changes only when the index lies
		// inside the dot row.
		if (index < mLlCurrentTotal.getChildCount()) {
			if (mLlCurrentTotal.getChildAt(index) instanceof ImageView) {
				changeBack((ImageView) mLlCurrentTotal.getChildAt(index), true);
				changeBack(
						(ImageView) mLlCurrentTotal.getChildAt(mOldCheckindex),false);
				mOldCheckindex = index;
			}
		}
	}

	public void initPageRad(int size) {
		mLlCurrentTotal.removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setPadding(2, 2, 2, 2);
			mLlCurrentTotal.addView(imageView, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The first dot starts checked, and mOldCheckindex is reset to match it.
			if (i == 0) {
				changeBack(imageView, true);
				mOldCheckindex = 0;
			} else {
				changeBack(imageView, false);
			}
		}
	}

	private void changeBack(ImageView iv, boolean checked) {
		if (checked) {
			iv.setImageResource(R.drawable.channel_dot_p);
		} else {
			iv.setImageResource(R.drawable.channel_dot);
		}
	}

	public void autoPlay(String tag) {
    activityTag=tag;
		if (isNeedPlay()&&!mIsTimeTaskStart) {
			Log.e("tag", "timerstart");
			// First tick after 5 s, then every 5.5 s. The mIsTimeTaskStart flag keeps the single
			// TimerTask from being scheduled a second time, which Timer rejects.
			timer.schedule(task, 5000, 5500);
			mIsTimeTaskStart=true;
		}
	}

	public void pause() {
		mIsStop = true;
	}

	public void resume() {
		mIsStop = false;
	}
	public void stop(){
		// After cancel, this Timer accepts no new tasks.
		timer.cancel();
		timer.purge();
	}
	public boolean isNeedPlay() {
		// Zero or one banner never auto-plays.
		return mIntTotalSize > 1;
	}

}
