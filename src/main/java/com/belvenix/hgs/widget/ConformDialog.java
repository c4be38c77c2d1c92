/*
 * Builds a two-button dialog with a title and a message from the widget_conform_dialog layout. The
 * constructors inflate that layout and keep its views. setView fills the texts from strings or
 * resource ids, setClickListener routes each button to a ConformDialogInte callback, and show
 * attaches the inflated view before displaying it. The setters return this, so calls can be
 * chained before show.
 */
package com.belvenix.hgs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.hgs.R;

/**
 * @ClassName: ConformDialog
 * @Description: 两个按钮提示框
 */
public class ConformDialog extends Dialog {
    private View mRootView;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnLeft;
    private Button mBtnRight;


    public ConformDialog(Context context) {
        super(context);
        this.initView(context);
    }

    public ConformDialog(Context context, int theme) {
        super(context, theme);
        this.initView(context);
    }

    public ConformDialog initView(Context context) {
        // Inflated with no parent, so nothing is displayed until show sets it as the content view.
        mRootView = LayoutInflater.from(context).inflate(R.layout.widget_conform_dialog, null);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tvtitle);
        mTvContent = (TextView) mRootView.findViewById(R.id.tvcontent);
        mBtnLeft = (Button) mRootView.findViewById(R.id.btnleft);
        mBtnRight = (Button) mRootView.findViewById(R.id.btnright);
        return this;
    }

    public ConformDialog setView(String title, String content, String left, String right) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mBtnLeft.setText(left);
        mBtnRight.setText(right);
        return this;
    }

    /**
     * The int overload passes resource ids to setText, so each argument must be a valid string
     * resource id.
     */
    public ConformDialog setView(int title, int content, int left, int right) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mBtnLeft.setText(left);
        mBtnRight.setText(right);
        return this;
    }

    public ConformDialog setClickListener(final ConformDialogInte conformDialogInte) {
        // With a null callback no listeners are set. Nothing here dismisses the dialog after a
        // click, so the callback must do that if it is needed.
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
        // The content view is set on every call to show, not in the constructor.
        this.setContentView(mRootView);
        super.show();
    }

}
