/*
 * Provides a title bar inflated into this RelativeLayout, with a centre title, a left text item, a
 * right image button and a reserved image button. The AttributeSet constructor inflates first,
 * then reads the head_view styled attributes into flags and a title id, and setCustData applies
 * them. The other constructors skip the reading, so all three side items start gone and the title
 * stays as the layout has it. The left item gets no click action of its own; callers attach one
 * with setmTvTitleLeftClickListener and may give it an icon through LeftBackground.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

/**
 * @desc 自定义头部类: 中间TextView 左右侧可设置返回，右侧可设置是否显示
 */
public class WidgetHeadView extends RelativeLayout {

    private TextView mTvTitle;
    private TextView mTvTitleLeft;
    private ImageButton mBtnRight;
    private ImageButton mBtnReserved;
    /**
     * Null until setTitleEdit looks it up; initView does not find it.
     */
    private TextView mEditText;
    private int mIntTitle;
    private boolean mShowLeft = false;
    private boolean mShowRight = false;
    private boolean mShowReserved = false;

    public WidgetHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        getCustData(context, attrs);
        setCustData();

    }

    public WidgetHeadView(Context context) {
        super(context);
        initView(context);
        setCustData();

    }

    public WidgetHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        setCustData();


    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.headview, this);

        mTvTitle = (TextView) view.findViewById(R.id.ivTitleName);
        mTvTitleLeft = (TextView) view.findViewById(R.id.ivTitleTVeft);
        mBtnRight = (ImageButton) view.findViewById(R.id.ivTitleBtnRigh);
        mBtnReserved = (ImageButton) view.findViewById(R.id.ivTitleBtnReserved);

    }

    private void getCustData(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.head_view);

        // Indices follow the head_view styleable: 0 is the title resource, 1 the left item, 2 the
        // right button and 3 the reserved button; each flag falls back to its current false value.
        mShowRight = mTypedArray.getBoolean(2,
                mShowRight);

        mShowLeft = mTypedArray.getBoolean(1,
                mShowLeft);
        mShowReserved = mTypedArray.getBoolean(3,
                mShowReserved);

        mIntTitle = mTypedArray.getResourceId(0, 0);
        mTypedArray.recycle();

    }

    private void setCustData() {
        showmTvTitleLeft(mShowLeft);
        showmBtnRight(mShowRight);
        showReserved(mShowReserved);
        if (mIntTitle > 0)
            mTvTitle.setText(mIntTitle);

    }

    public void setTitleEdit(OnClickListener onClickListener) {
        // Swaps the title for the edittext view: the edittext view becomes visible, the title is
        // hidden, and clicks go to the given listener.
        mEditText = (TextView) findViewById(R.id.edittext);
        mEditText.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.GONE);
        mEditText.setOnClickListener(onClickListener);

    }

    public void setTitle(String value) {
        mTvTitle.setText(value);
    }

    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    public void setLeftTitle(String value) {
        mTvTitleLeft.setText(value);
    }

    public String getLeftTitle() {
        return mTvTitleLeft.getText().toString();
    }

    public void showmBtnRight(boolean show) {
        if (show) {
            mBtnRight.setVisibility(View.VISIBLE);
        } else {
            mBtnRight.setVisibility(View.GONE);
        }
    }

    public void showReserved(boolean show) {
        if (show) {
            mBtnReserved.setVisibility(View.VISIBLE);
        } else {
            mBtnReserved.setVisibility(View.GONE);
        }
    }

    public void showmTvTitleLeft(boolean show) {
        if (show) {
            mTvTitleLeft.setVisibility(View.VISIBLE);
        } else {
            mTvTitleLeft.setVisibility(View.GONE);
        }
    }

    public void setmTvTitleLeftClickListener(
            OnClickListener onClickListener) {
        mTvTitleLeft.setOnClickListener(onClickListener);
    }

    /**
     * Sets only the right button's background, from a drawable resource id.
     */
    public void background(int id) {
        mBtnRight.setBackgroundResource(id);
    }

    public void LeftBackground(int id) {

        // getDrawable throws Resources.NotFoundException for an id that is not a drawable
        // resource.
        Drawable drawable = getResources().getDrawable(id);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        // setCompoundDrawables draws with the bounds set just above, so the icon appears at its
        // intrinsic size to the left of the text; any top, right or bottom drawables are cleared.
        mTvTitleLeft.setCompoundDrawables(drawable, null, null, null);
    }

    public void setmBtnRightClickListener(
            OnClickListener onClickListener) {
        mBtnRight.setOnClickListener(onClickListener);
    }

}
