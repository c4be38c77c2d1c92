/*
 * Shows a swipeable image pager with a current-of-total counter. Collect and share views stay
 * hidden until a listener is set, and a city label is made visible by setCity. setUrlList feeds
 * the image URLs to an ImgPagerAdapter and seeds the counter; after that, the page-change listener
 * registered in initView keeps the counter in step as the user swipes. The counter text comes from
 * the current_total string resource, formatted with the shown index and mIntTotalSize, and both
 * paths update it through setPageIndex.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

/**
 * @desc 图片滑动
 */
public class WidgetGalleryView extends RelativeLayout {
    private Context mContext;
    private ViewPager mVpImg;
    private TextView mTvCurrentTotal;
    private ImgPagerAdapter mImgPagerAdapter;
    String mStrCurrentTotal = "";
    /**
     * Total shown in the counter; only setUrlList changes it, so a null array keeps the previous
     * total.
     */
    private int mIntTotalSize = 0;
    private TextView mTvCollect, mTvshare;
    private TextView mTvCity;

    public WidgetGalleryView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initView(context);
    }

    public WidgetGalleryView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    public WidgetGalleryView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_view_img_gallery, this);
        mVpImg = (ViewPager) view.findViewById(R.id.view_pager);

        mTvCurrentTotal = (TextView) view
                .findViewById(R.id.tv_current_total);

        // Looked up on this view rather than on view; both work because inflating with this as
        // root returns this.
        mTvCollect = (TextView) findViewById(R.id.tv_collect);
        mTvCollect.setVisibility(GONE);

        mTvshare = (TextView) findViewById(R.id.tv_share);
        mTvshare.setVisibility(View.GONE);
        mTvCity = (TextView) findViewById(R.id.city);
        mStrCurrentTotal = context.getResources().getString(R.string.current_total);
        mVpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // ViewPager indices start at 0 and the counter starts at 1, so page 0 shows as 1.
                setPageIndex(index + 1);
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
     * @param imgs 图片url 数组
     */
    public void setUrlList(final String[] imgs) {
        if (imgs != null) {
            // The adapter is created only for the first non-null array; later calls update the
            // total and the counter, but the pager keeps the first adapter.
            if (mImgPagerAdapter == null) {
                mImgPagerAdapter = new ImgPagerAdapter(mContext,
                        imgs);
                mVpImg.setAdapter(mImgPagerAdapter);
            }
            mIntTotalSize = imgs.length;

            // For three URLs the counter is formatted with 1 and 3; an empty array gives 0 and 0.
            if (imgs.length > 0) {

                setPageIndex(1);
            } else {
                setPageIndex(0);

            }
        } else {
            setPageIndex(0);
        }
    }

    public void setPageIndex(int index) {
        mTvCurrentTotal.setText(String.format(mStrCurrentTotal, index,
                mIntTotalSize));

    }

    /**
     * 收藏点击事件
     *
     * @param click
     */
    public void SetCollectClickListener(OnClickListener click) {

        mTvCollect.setVisibility(View.VISIBLE);
        mTvCollect.setOnClickListener(click);

    }

    /**
     * 分享点击事件
     *
     * @param click
     */
    public void SetShareClickListener(OnClickListener click) {

        mTvshare.setVisibility(View.VISIBLE);
        mTvshare.setOnClickListener(click);

    }

    /**
     * 景点名称
     *
     * @param value
     */

    public void setCity(String value) {
        mTvCity.setVisibility(View.VISIBLE);
        mTvCity.setText(value);
    }


    /**
     * 景点名称
     *
     * @param value
     */

    public void setCity(Spanned value, float size) {
        mTvCity.setVisibility(View.VISIBLE);
        mTvCity.setText(value);
        // The float-only setTextSize interprets the size in scaled pixels.
        mTvCity.setTextSize(size);
    }


}
