/*
 * Supplies a form row with editable name, card and phone fields, a heading that numbers the
 * traveller, and a public copy_info text that callers wire to a copy action. Views are found once,
 * after the layout is inflated into this LinearLayout. The getters and setters then read or
 * replace the field text directly.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

public class WidgetChenRenShowView extends LinearLayout {

    private EditText nameEditText;

    private EditText cardEditText;
    private EditText phoneEditText;
    private TextView tourist_number;
    /**
     * Public, so callers may reach it directly as well as through setOnClickCopyInfoListener.
     */
    public TextView copy_info;

    public WidgetChenRenShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public WidgetChenRenShowView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    public WidgetChenRenShowView(Context context) {
        super(context);
        initView(context);
    }

    // 创建自定义view的子view
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.chenrenshowview, this);
        nameEditText = (EditText) view.findViewById(R.id.chenrenname);
        phoneEditText = (EditText) view.findViewById(R.id.chenrendianhau);
        cardEditText = (EditText) view.findViewById(R.id.chenrencard);
        tourist_number = (TextView) view.findViewById(R.id.tourist_number);
        copy_info = (TextView) view.findViewById(R.id.copy_info);
    }

    public void setOnClickCopyInfoListener(OnClickListener listener) {
        copy_info.setOnClickListener(listener);
    }

    public void setTouristNumber(int number) {
        // Builds the heading from the number; for example, 3 gives "第3位游客信息". The number is not
        // checked, so 0 or a negative prints as given.
        tourist_number.setText("第" + number + "位游客信息");
    }

    public String getUserNameETText() {
        // Returns the raw text with no trimming or validation; an empty field gives an empty
        // string.
        return nameEditText.getText().toString();
    }

    public void setUserNameETText(String text) {
        nameEditText.setText(text);
    }

    public String getZhengjianHaomaETText() {
        return cardEditText.getText().toString();
    }

    public void setZhengjianHaomaETText(String text) {
        cardEditText.setText(text);
    }

    public String getPhoneETText() {
        return phoneEditText.getText().toString();
    }

    public void setPhoneETText(String text) {
        phoneEditText.setText(text);
    }
}
