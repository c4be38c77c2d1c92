/*
 * Compound view that inflates a layout holding a text field and a clear button into itself. Its
 * setters and getters forward to the inner field. Each constructor calls initView, which wires the
 * button so that a tap empties the field.
 */
package com.belvenix.util.widget;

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

import com.belvenix.commonlib.R;

/**
 * 封装了清空按钮的输入框
 * 
 */
public class InputClearView extends RelativeLayout  {
	private LayoutInflater mLayoutInflater;
	private EditText mEtInput;
	private View mBtnClear;

	public InputClearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public InputClearView(Context context) {
		super(context);
		initView(context);
	}

	public InputClearView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	  /**
	   * Field initializers run right after the superclass constructor, so this listener already
	   * exists when the constructor body calls initView.
	   */
	  private OnClickListener clearInputOck = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mEtInput.setText("");
		}
	};
	
	
	/**
	 * 初始化控件，加载布局，获取控件
	 * @param context
	 */
	public void initView(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout's views directly under this layout, so
		// findViewById on the result finds the etinput and ivclear children.
		View subView = mLayoutInflater.inflate(R.layout.widget_input_clearview, this);
		mEtInput = (EditText) subView.findViewById(R.id.etinput);
		mEtInput.setTextColor(Color.BLACK);
		mBtnClear = subView.findViewById(R.id.ivclear);
		mBtnClear.setOnClickListener(clearInputOck);
	}
	
	/*************** 对外接口 ***************************/
	
	/**
	 * 设置输入框的输入监听方法
	 * 比如键盘点击 回车键监听事件
	 * @param onEditorActionListener
	 */
	public void setEtActionListener(TextView.OnEditorActionListener onEditorActionListener){
		mEtInput.setOnEditorActionListener(onEditorActionListener);
	}
	
	/**
	 * 获取输入的文本
	 * @return
	 */
	public String getETText(){
		return mEtInput.getText().toString();
	}
	
	/**
	 * 设置输入框文本
	 * @param str
	 */
	public void setETText(String str){
		mEtInput.setText(str);
	}
	
	/**
	 * 设置输入类型，密码或者一般输入
	 * @param inputType
	 */
	public void setETInputType(int inputType){
		mEtInput.setInputType(inputType);
	}
	
	
	/**
	 * 设置提示语
	 * @param str
	 */
	public void setETHint(String str){
		mEtInput.setHint(str);
	}
	
	/**
	 * 设置输入框为密码输入
	 */
	public void setETPassword(){
		// The input type marks the field as a password, and the transformation method shows each
		// character as a dot; getETText still returns the plain entry.
		mEtInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD); 
		mEtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
	
}
