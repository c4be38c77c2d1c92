/*
 * Supplies a smaller form row with only a name field, a numbered heading and a public copy_info
 * text, using the chenrenname id inside its own widgetertongshowview layout. Views are bound once,
 * after inflation into this LinearLayout.
 */
package com.belvenix.hgs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

public class WidgetErTongShowView extends LinearLayout {

    private EditText nameEditText;
    private TextView Tourist_number;
    public TextView copy_info;

    @SuppressLint("NewApi")
    public WidgetErTongShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public WidgetErTongShowView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    public WidgetErTongShowView(Context context) {
        super(context);

        initView(context);
    }

    // 创建自定义view的子view
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widgetertongshowview, this);
        nameEditText = (EditText) view.findViewById(R.id.chenrenname);
        Tourist_number = (TextView) view.findViewById(R.id.Tourist_number);
        copy_info = (TextView) view.findViewById(R.id.copy_info);
    }

    public void setOnClickCopyInfoListener(OnClickListener listener) {
        copy_info.setOnClickListener(listener);
    }

    public void setTouristNumber(int number) {
        // Formats the heading from the number unchecked; for example, 1 gives "第1位游客信息".
        Tourist_number.setText("第" + number + "位游客信息");
    }

    public String getUserNameETText() {
        // Returns the name text as typed, untrimmed; it is empty when nothing was entered.
        return nameEditText.getText().toString();
    }

    public void setUserNameETText(String text) {
        nameEditText.setText(text);
    }
}
