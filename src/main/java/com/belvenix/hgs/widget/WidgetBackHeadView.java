/*
 * Provides a title bar that inflates its own layout into this RelativeLayout, with a centre title,
 * a left text item that closes the hosting Activity, and a right image button. Only the
 * constructor that receives an AttributeSet reads the styled attributes, and it does so before
 * inflating. setCustData then applies the stored flags and title resource, so the other
 * constructors start with both side items gone and no title set. After construction, callers can
 * change the texts, toggle either side item, swap the right button's background and attach a right
 * click listener.
 */
package com.belvenix.hgs.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

/**
 * @desc 只带左侧返回的头部
 */
public class WidgetBackHeadView extends RelativeLayout {

    private TextView mTvTitle;
    private TextView mTitleLeft;
    private ImageButton mBtnRight;
    /**
     * Title string resource id read from index 0 of the styleable array; 0 means no title was
     * given, and setCustData then leaves the text alone.
     */
    private int mIntTitle;
    private boolean mShowLeft = false;
    private boolean mShowRight = false;

    public WidgetBackHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        setCustData(context);
    }

    public WidgetBackHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getCustData(context, attrs);
        initView(context);
        setCustData(context);
    }

    public WidgetBackHeadView(Context context) {
        super(context);
        initView(context);
        setCustData(context);
    }

    // 创建自定义view的子view
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widgetbackheadview, this);
        mTvTitle = (TextView) view.findViewById(R.id.ivTitleName);
        mTitleLeft = (TextView) view.findViewById(R.id.ivTitleBtnLeft);
        mBtnRight = (ImageButton) view.findViewById(R.id.ivTitleBtnRigh);

    }

    // 读取attrs.xml中声明的自定义属性
    private void getCustData(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.backhead_view);
        // Indices follow the backhead_view styleable: 2 is the right-button flag and 1 the
        // left-item flag; the current field values, false, are the defaults.
        mShowRight = array.getBoolean(2, mShowRight);
        mShowLeft = array.getBoolean(1, mShowLeft);
        mIntTitle = array.getResourceId(0, 0);
        array.recycle();
    }

    private void setCustData(Context context) {
        // 设置右边按钮是否显示
        showmBtnRight(mShowRight);
        // 设置左上角文字是否显示
        showBtnLeft(mShowLeft, context);
        // mTvTitle设置文字标题
        if (mIntTitle > 0) {
            mTvTitle.setText(mIntTitle);
        }
    }

    /*****************************************tvTitle***************************************/
    // 公开控件设置mTvTitle的值
    public void setTitle(String value) {
        mTvTitle.setText(value);
    }

    // 公开控件获取mTvTitle的值
    public String getTitle() {
        // Trimmed, unlike getLeftTitle, so a title of " Home " comes back as "Home".
        return mTvTitle.getText().toString().trim();
    }
    /*****************************************tvTitle***************************************/

    /*****************************************LeftTitle***************************************/
    // 公开控件设置mTitleLeft的值
    public void setLeftTitle(String value) {
        mTitleLeft.setText(value);
    }

    // 公开控件获取mTitleLeft的值
    public String getLeftTitle() {
        return mTitleLeft.getText().toString();
    }
    /*****************************************LeftTitle***************************************/

    /***************************************mTitleLeft查询************************************/
    public void showBtnLeft(boolean show, final Context context) {
        if (show) {
            mTitleLeft.setVisibility(VISIBLE);
            // The cast needs the context given to showBtnLeft to be an Activity; with any other
            // context type the click throws ClassCastException. Hiding the item later leaves this
            // listener in place.
            mTitleLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        } else {
            mTitleLeft.setVisibility(GONE);
        }
    }
    /***************************************mTitleLeft查询************************************/

    /***************************************BtnRigh查询***************************************/
    public void showmBtnRight(boolean show) {
        if (show) {
            mBtnRight.setVisibility(VISIBLE);
        } else {
            mBtnRight.setVisibility(GONE);
        }
    }

    /**
     * Takes a drawable resource id and applies it as the right button's background, leaving its
     * image source untouched.
     */
    public void background(int id) {
        mBtnRight.setBackgroundResource(id);
    }

    // BtnRigh右边点击监听
    public void setmBtnRightClickListener(OnClickListener onClickListener) {
        mBtnRight.setOnClickListener(onClickListener);
    }
    /***************************************BtnRigh查询***************************************/

}
