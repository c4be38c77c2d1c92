/*
 * Base activity that fetches the input method service, then lets a subclass build its views in
 * initView before the framework onCreate runs. It calls initData on every resume, so data reloads
 * each time the screen comes back to the foreground. Subclasses also get helpers to show or hide
 * the soft keyboard.
 */
package com.belvenix.util.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 *    function :instantiation Activity basic class,used to initialize the basic function
 *    
 */
public abstract class BaseUtilActivity extends Activity {
	public static final int SUCC = 0;
	public static final int FAILED = 1;
	private InputMethodManager mInputMethodManager;
	/*
	 *  initializes the view before the superclass onCreate is called
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fetched first so that initView can already use the keyboard helpers.
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initView(savedInstanceState);
		super.onCreate(savedInstanceState);
	}
	/**
	 * 每次恢复时初始化数据
	 */
	@Override
	protected void onResume() {
		initData();
		super.onResume();
	}

	protected abstract void retain(Object object);
	
    protected abstract void initView(Bundle savedInstanceState);
    
    protected abstract void initData();
    
		/**
		 * 点击某个view弹出输入法
		 */
		public void showInputMethod(EditText editText){
			mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}		
		/**
		 * 点击一个空白处，强制关闭输入法
		 */
		public void hideInputMethod(){
			// With no focused view, getCurrentFocus returns null; the exception is swallowed and
			// nothing is hidden.
			try {
				mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
		}
}
