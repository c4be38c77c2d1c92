/*
 * Abstract base for the app's fragments that builds its view during onCreate rather than
 * onCreateView: onCreate runs initArgs, initView and initData in turn, each step going ahead only
 * when the one before returned 1, and any exception is printed and swallowed. Subclasses call
 * setContentView from initView to inflate mView with the activity's inflater, and onCreateView
 * just hands that view back. The rest are shared helpers: a reusable waiting dialog, toasts, a
 * dial prompt with an optional title, comma splitting of picture lists, and height fixes that size
 * a ListView or GridView to its whole content.
 */
package com.belvenix.hgs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.WaitingDialog;
import com.belvenix.hgs.widget.WarnDialog;
import com.belvenix.util.StringUtils;

import java.lang.reflect.Field;

/**
 * fragment的基类，统一实现的功能写在此类中 注意：不允许在构造方法中初始化View
 * 
 * 
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Set by setContentView and returned by onCreateView; stays null if no layout was inflated.
	 */
	public View mView;
	private LayoutInflater inflater;
	/**
	 * True only when all three init steps returned 1.
	 */
	private boolean mViewInited = false;
	private WaitingDialog mWaitingDialog;
	String[] arr;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Taken from the attached activity before the init chain, because setContentView needs it.
		inflater = getActivity().getLayoutInflater();

		// A failure at any step stops the chain; later steps are skipped and the exception is
		// printed.
		try {
			// 获取数据
			int initArgs = initArgs(getArguments());

			// 如果初始化成功
			if (initArgs == 1) {
				// 初始化View
				if (initView(savedInstanceState) == 1) {
					// 初始化数据
					if (initData() == 1) {// 表示成功
						mViewInited = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The framework call comes after the subclass init, so initArgs, initView and initData run
		// before Fragment's own onCreate work.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Ignores the passed inflater and container; a null mView leaves the fragment with no UI.
		return mView;
	}

	/**
	 * 数据初始化
	 * 
	 * @return 1--表示成功
	 */
	protected abstract int initArgs(Bundle bundle);

	/**
	 * 初始化View
	 * 
	 * @return 1--表示成功
	 */
	protected abstract int initView(Bundle savedState);

	/**
	 * 初始化数据
	 * 
	 * @return 1--表示成功
	 */
	protected abstract int initData();

	public void str(String a) {
		Toast.makeText(getActivity(), a, Toast.LENGTH_SHORT).show();
	}

	public String[] pictureUrl(String pictures) {
		if (!StringUtils.isBlank(pictures)) {
			// Splits on commas without trimming; trailing empty pieces are dropped by split.
			arr = pictures.split(",");
		}
		return arr;
	}

	/**
	 * 显示等待框 加载数据时显示
	 */
	public void showDialog() {
		// One dialog per fragment, created on first use and reused; the isShowing check keeps a
		// second show from stacking.
		if (mWaitingDialog == null) {
			mWaitingDialog = new WaitingDialog(getActivity(), R.style.FullHeightDialog);
		}
		if (!mWaitingDialog.isShowing()) {
			mWaitingDialog.show();
		}
	}

	/**
	 * 取消 加载数据等待框
	 */
	public void disDialog() {
		if (mWaitingDialog != null) {
			if (mWaitingDialog.isShowing()) {
				mWaitingDialog.dismiss();
			}
		}

	}

	protected void setContentView(int layoutID) {
		// Works only after onCreate has stored the inflater, so call it from initView or later;
		// the layout is inflated with no parent.
		mView = inflater.inflate(layoutID, null);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * 设置ListView高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBaseOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			// Each item view is created fresh and measured with an unspecified spec, so its
			// natural height counts.
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit only between items: three 50px items with a 2px divider give 150 + 2*2
			// = 154; the params must be MarginLayoutParams for the next cast.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
			((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
			listView.setLayoutParams(params);
			Log.e("height", totalHeight + " ");
		}
	}

	

	/**
	 * 重新设置GridView的高度
	 * 
	 */
	public void setGridViewHeight(GridView mGridView) {
		ListAdapter listAdapter = mGridView.getAdapter();
		if (listAdapter != null) {
			//通过反射获取到 列表的 列数 和 行间距
			Class<?> clasz = GridView.class;
			// Both stay 0 if the reflection below fails.
			int mRequestedColumnCount = 0;
			int mRequestedHorizontalSpacing = 0;
			try {
				// These are private framework fields of GridView, looked up on GridView itself so a
				// subclass finds them too; if lookup fails both values stay 0.
				Field mRequestedColumnCountField = clasz.getDeclaredField("mRequestedNumColumns");
				mRequestedColumnCountField.setAccessible(true);
				mRequestedColumnCount = (Integer) mRequestedColumnCountField.get(mGridView);
				
				Field mRequestedHorizontalSpacingField = clasz.getDeclaredField("mRequestedHorizontalSpacing");
				mRequestedHorizontalSpacingField.setAccessible(true);
				mRequestedHorizontalSpacing = (Integer) mRequestedHorizontalSpacingField.get(mGridView);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			//计算行数
			int rowNum;
			// Rows are the item count divided by the columns, rounded up: 7 items in 3 columns
			// give 7/3 = 2 plus 1 for the remainder, so 3 rows.
			if(listAdapter.getCount()%mRequestedColumnCount>0){
				rowNum = listAdapter.getCount()/mRequestedColumnCount+1;
			}else{
				rowNum = listAdapter.getCount()/mRequestedColumnCount;
			}
		    //计算当前grideview的高度
			int totalHeight = 0;
			// Takes the measured height of the first rowNum items as the height of each row.
			for (int i = 0; i < rowNum; i++) {
				View listItem = listAdapter.getView(i, null, mGridView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			
			ViewGroup.LayoutParams params = mGridView.getLayoutParams();
			// Spacing is added between rows only: 3 rows of 100px with a spacing of 10 give 300 +
			// 2*10 = 320.
			params.height = totalHeight+((rowNum-1)*mRequestedHorizontalSpacing);
			mGridView.setLayoutParams(params);
		}
	}

	/**
	 * 拨打电话
	 */
	public void CallPhone(final String phoneNum) {
		// The dialog is shown only for a non-blank number; a blank one gets a long toast instead.
		final WarnDialog conformDialog = new WarnDialog(getActivity(), R.style.FullHeightDialog);
		if (!StringUtils.isBlank(phoneNum)) {
			conformDialog.setView(phoneNum, "取消", "呼叫").setClickListener(new ConformDialogInte() {
				@Override
				public void rightClick() {
					Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
					// Opens the dialer with the number filled in; the user still confirms the
					// call.
					startActivity(intent);
				}

				@Override
				public void leftClick() {
					conformDialog.dismiss();
				}
			}).show();
		} else {
			Toast.makeText(getActivity(), "您所拨打的电话为空！", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 拨打电话
	 */
	public void CallPhone(final String phoneNum,String titleString) {
		final WarnDialog conformDialog = new WarnDialog(getActivity(), R.style.FullHeightDialog);
		if (!StringUtils.isBlank(phoneNum)) {
			// Same flow as the one-argument version, with titleString passed to setView ahead of
			// the number.
			conformDialog.setView(titleString,phoneNum, "取消", "呼叫").setClickListener(new ConformDialogInte() {
				@Override
				public void rightClick() {
					Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
					startActivity(intent);
				}

				@Override
				public void leftClick() {
					conformDialog.dismiss();
				}
			}).show();
		} else {
			Toast.makeText(getActivity(), "您所拨打的电话为空！", Toast.LENGTH_LONG).show();
		}
	}
	
}
