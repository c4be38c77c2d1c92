/*
 * Builds a two-button confirmation dialog from a layout inflated once in the constructor, with a
 * title, an optional message line and a progress bar reference. Callers chain a setView overload
 * to fill the texts and setClickListener to route the left and right buttons to a
 * ConformDialogInte callback, then call show, which attaches the inflated root as content each
 * time before displaying. The button handlers only forward the click, so dismissing the dialog is
 * left to the callback.
 */
package com.belvenix.hgs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenix.hgs.R;

/**
 * @desc 不带数字输入框的对话框
 */
public class WarnDialog extends Dialog {

    private TextView mViewTitle;
    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mNumberView;
    private ProgressBar mProgressBar;
    private View mRootView;
    /**
     * Stored by the setView overload that takes an int length; a non-zero value also switches the
     * title to left gravity.
     */
    private int max = 0;

    public WarnDialog(Context context) {

        super(context);
        initView(context);
    }

    public WarnDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public WarnDialog initView(Context context) {
        // Inflated with no parent, so the view is not attached until show passes it to
        // setContentView; the lookups below keep references for the setters.
        mRootView = LayoutInflater.from(context).inflate(
                R.layout.widget_warn_dialog, null);
        mViewTitle = (TextView) mRootView.findViewById(R.id.textviewtitle);
        mNumberView = (TextView) mRootView.findViewById(R.id.textviewnumber);
        mBtnLeft = (Button) mRootView.findViewById(R.id.btnleft);
        mBtnRight = (Button) mRootView.findViewById(R.id.btnright);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.bar);
        return this;
    }

    /**
     * @param title      标题
     * @param btnLeft    左边按钮
     * @param btnRight   右边按钮
     */
    public WarnDialog setView(String title, String btnLeft, String btnRight) {
        mViewTitle.setText(title);
        mBtnLeft.setText(btnLeft);
        mBtnRight.setText(btnRight);

        return this;
    }

    public WarnDialog setView(String title, String msg, String btnLeft,
                              String btnRight) {
        // Only this overload makes the message view visible; the other overloads leave its
        // visibility as it was.
        mNumberView.setVisibility(View.VISIBLE);
        mViewTitle.setText(title);
        mBtnLeft.setText(btnLeft);
        mBtnRight.setText(btnRight);
        mNumberView.setText(msg);
        return this;
    }

    public WarnDialog setView(String title, String btnLeft, String btnRight,
                              int length) {
        mViewTitle.setText(title);
        mBtnLeft.setText(btnLeft);
        mBtnRight.setText(btnRight);
        max = length;
        if (max != 0) {
            mViewTitle.setGravity(Gravity.LEFT);
        }
        return this;
    }

    public WarnDialog setView(int title, int btnLeft, int btnRight) {
        mViewTitle.setText(title);
        mBtnLeft.setText(btnLeft);
        mBtnRight.setText(btnRight);
        return this;
    }

    public WarnDialog setClickListener(final ConformDialogInte conformDialogInte) {
        // With a null callback no listeners are set and the buttons keep whatever click handling
        // they had.
        if (conformDialogInte != null) {
            mBtnLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    conformDialogInte.leftClick();

                }
            });
            mBtnRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    conformDialogInte.rightClick();
                }
            });
        }
        return this;
    }

    @Override
    public void show() {
        this.setContentView(mRootView);
        super.show();
    }
}
