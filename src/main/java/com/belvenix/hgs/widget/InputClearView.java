/*
 * Combines an EditText and a clear control from widget_input_clearview into one RelativeLayout.
 * Each constructor calls initView, which inflates the layout into this view, sets the text colour
 * to black and wires the clear control to empty the field. The other methods pass text, hint,
 * input type and editor actions straight through to the inner EditText.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.hgs.R;

/**
 * @ClassName: InputClearView
 * @Description: 可以清除内容的输入框
 */
public class InputClearView extends RelativeLayout {
    private EditText mEtInput;
    private View mBtnClear;
    private LayoutInflater mLayoutInflater;

    public InputClearView(Context context) {
        super(context);
        initView(context);
    }

    public InputClearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public InputClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated views here, so the field and the clear
        // control become children of this layout.
        View subviView = mLayoutInflater.inflate(R.layout.widget_input_clearview, this);
        mEtInput = (EditText) subviView.findViewById(R.id.etinput);
        mEtInput.setTextColor(Color.BLACK);
        mBtnClear = subviView.findViewById(R.id.ivclear);
        mBtnClear.setOnClickListener(clearInputOck);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    private OnClickListener clearInputOck = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mEtInput.setText("");
        }
    };

    /**
     * The field holds only one editor-action listener; a second call replaces the first.
     */
    public void setEtActionListener(TextView.OnEditorActionListener oeal) {
        mEtInput.setOnEditorActionListener(oeal);
    }

    public String getETText() {
        // Returns a String snapshot, so later edits do not change what the caller holds.
        return mEtInput.getText().toString();
    }

    public void setETText(String text) {
        mEtInput.setText(text);
    }

    public void setETInputType(int inputType) {
        // Replaces the whole input type, so calling it after setETPassword undoes the password
        // input type.
        mEtInput.setInputType(inputType);
    }

    public void setETHint(String hint) {
        mEtInput.setHint(hint);
    }

    public void setETPassword() {
        mEtInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Masking on screen comes from this transformation method, which is set after the input
        // type so it is the last one applied.
        mEtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

}
