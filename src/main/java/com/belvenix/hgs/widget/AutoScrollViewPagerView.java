/*
 * Shows a looping image carousel with a row of dot indicators. setUrlList supplies the images: it
 * creates or refreshes the pager adapter and rebuilds one dot per image. When the pager selects a
 * page, the listener reduces the index modulo the image count and sends it through mHandler, which
 * calls setPageIndex to light the matching dot and dim the previous one. autoPlay only sets scroll
 * options, and pause and resume stop and start the automatic scrolling.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.ImagePagerAdapter;
import com.belvenix.hgs.vo.ImageDisplayDto;
import com.belvenix.hgs.widget.event.AutoScrollViewPagerIvOnClick;

import java.util.List;
import java.util.Timer;

/**
 * @ClassName: AutoScrollViewPagerView
 * @Description: 顶部图片循环播放
 */
public class AutoScrollViewPagerView extends RelativeLayout {
    private Context mContext;
    private AutoScrollViewPager mJVpImg;
    private ImagePagerAdapter mImgPagerAdapter;
    /**
     * The same list is given to the adapter and to the click handler, and onPageSelected reads its
     * size for the modulo.
     */
    private List<ImageDisplayDto> mLstImageDisplayDto;
    private LinearLayout mLlCurrentTotal;
    /**
     * Updated only when setUrlList gets a non-null list; isNeedPlay compares it with 1.
     */
    private int mIntTotalSize = 0;//图片总数
    private TextView textView;

    /**
     * Index of the dot currently drawn as selected, so setPageIndex knows which one to dim.
     */
    private int mOldCheckindex = 0;
    private int mCurrentIndex = 0;
    public static final int INDEX_CHANGE = 1;
    Timer timer = new Timer(true);

    public AutoScrollViewPagerView(Context context) {
        super(context);
        initView(context);
    }

    public AutoScrollViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public AutoScrollViewPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    public void initView(Context context) {
        this.mContext = context;
        // Inflating with this view as root attaches the layout's children here, which is why the
        // pager can be found with findViewById on this view.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_auto_scroll_view_pager, this);
        mJVpImg = (AutoScrollViewPager) findViewById(R.id.view_pager);
        mLlCurrentTotal = (LinearLayout) view.findViewById(R.id.rgimgcount);
        textView = (TextView) view.findViewById(R.id.gallery_text);
        mJVpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int index, float arg1, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                if (mLstImageDisplayDto != null && mLstImageDisplayDto.size() > 0) {
                    // The adapter is built with setInfiniteLoop(true), so the pager index can run
                    // past the image count; with 3 images, page 7 becomes 7 % 3 = 1. With no list
                    // or an empty one the raw index is kept, and setPageIndex ignores it if no dot
                    // exists there.
                    index = index % mLstImageDisplayDto.size();
                }
                // Removing any pending INDEX_CHANGE first means that, of several quick page
                // changes, only the latest one still queued updates the dots.
                mHandler.removeMessages(INDEX_CHANGE);
                Message msg = mHandler.obtainMessage();
                msg.what = INDEX_CHANGE;
                msg.obj = index;
                mHandler.sendMessage(msg);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case INDEX_CHANGE:
                    // msg.obj holds the int boxed in onPageSelected, so this cast unboxes it back.
                    setPageIndex((Integer) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setUrlList(List<ImageDisplayDto> list) {
        this.mLstImageDisplayDto = list;
        // initPageRad below also selects dot 0 and resets mOldCheckindex, so after this call the
        // indicator starts at the first image.
        if (this.mLstImageDisplayDto.size() > 0) {
            setPageIndex(0);
        }
        // The adapter is created once; later calls swap its image list and notify it, so the pager
        // keeps the same adapter instance.
        if (mImgPagerAdapter == null) {
            // 初始化图片轮播
            mImgPagerAdapter = new ImagePagerAdapter(this.mContext, this.mLstImageDisplayDto, new AutoScrollViewPagerIvOnClick(this.mContext, this.mLstImageDisplayDto)).setInfiniteLoop(true);
            mJVpImg.setAdapter(mImgPagerAdapter);
        } else {
            mImgPagerAdapter.setImageList(this.mLstImageDisplayDto);
            mImgPagerAdapter.notifyDataSetChanged();
        }
        if (this.mLstImageDisplayDto != null) {
            mIntTotalSize = this.mLstImageDisplayDto.size();
        }
        initPageRad(mIntTotalSize);
    }

    public void setPageIndex(int index) {
        // Indices at or past the dot count are ignored, for example any index that arrives before
        // setUrlList has built dots.
        if (index >= mLlCurrentTotal.getChildCount())
            return;
        if (mLlCurrentTotal.getChildAt(index) instanceof ImageView) {
            changeBack((ImageView) mLlCurrentTotal.getChildAt(index), true);
            changeBack((ImageView) mLlCurrentTotal.getChildAt(mOldCheckindex), false);
            // Remembered so the next call can dim this dot.
            mOldCheckindex = index;
        }
    }

    /**
     * @Title: initPageRad
     * @Description: 图片轮播顶部轮播点
     */
    public void initPageRad(int size) {

        // Clearing first makes repeated calls rebuild the dots instead of appending to them, so
        // afterwards the dot count equals size.
        mLlCurrentTotal.removeAllViews();
        for (int i = 0; i < size; i++) {
            // 增加点
            ImageView imageView = new ImageView(mContext);
            imageView.setPadding(2, 2, 2, 2);
            mLlCurrentTotal.addView(imageView,
                    new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // 初始默认选择第0个
            if (i == 0) {
                // 第0个，选择
                changeBack(imageView, true);
                // Resetting the remembered index keeps setPageIndex from reaching a dot position
                // that no longer exists after the rebuild.
                mOldCheckindex = 0;
            } else {
                // 其余，未选择
                changeBack(imageView, false);
            }
        }
    }

    /**
     * @Title: changeBack
     * @Description: 切换轮播点选中/未选中显示效果
     */
    private void changeBack(ImageView iv, boolean checked) {
        if (checked) {
            iv.setImageResource(R.drawable.channel_dot_p);
        } else {
            iv.setImageResource(R.drawable.channel_dot);
        }
    }

    /**
     * @Title: autoPlay
     * @Description: 轮播图控件参数
     */
    public void autoPlay() {
        // Only sets options; scrolling starts when resume calls startAutoScroll.
        mJVpImg.setCycle(true);
        mJVpImg.setStopScrollWhenTouch(true);
        mJVpImg.setBorderAnimation(true);// 设置边界回弹
        // The interval is in milliseconds, so pages advance every 5 seconds.
        mJVpImg.setInterval(5000);
        mJVpImg.setScrollDurationFactor(6);
        mJVpImg.setSlideBorderMode(1);
    }

    /**
     * Stops automatic scrolling until resume is called again.
     */
    public void pause() {
        mJVpImg.stopAutoScroll();
    }

    public void resume() {
        mJVpImg.startAutoScroll();
    }

    /**
     * With 0 or 1 images there is nothing to rotate, so this returns false and callers can skip
     * resume.
     */
    public boolean isNeedPlay() {
        return mIntTotalSize > 1;
    }


}
