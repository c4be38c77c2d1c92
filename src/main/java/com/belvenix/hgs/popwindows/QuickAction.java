/*
 * Builds the popup's views anew on every show call from the items added so far, so items added
 * later appear only on the next show. Each item becomes a padded, centred TextView in a
 * LinearLayout inside a scroll view matching the orientation, and the popup window is focusable.
 * The click handler reads the listener field when it runs, so the listener may be set after show.
 */
package com.belvenix.hgs.popwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单：在锚点控件下方弹出一列（orientation 为 1，LinearLayout.VERTICAL）
 * 或一行（0）菜单项，点击某项时回调 onItemClick(this, 插入顺序, actionId) 并关闭菜单。
 */
public class QuickAction {
	private Context mContext;
	/**
	 * Passed to setOrientation, and any value other than LinearLayout.VERTICAL gets a horizontal
	 * scroll view and wrap-width items.
	 */
	private int mOrientation;
	private List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;
	private PopupWindow mPopupWindow;

	public QuickAction(Context context, int orientation) {
		mContext = context;
		mOrientation = orientation;
	}

	public void addActionItem(ActionItem action) {
		mActionItems.add(action);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * Uses the anchor's current width, which is 0 before the anchor has been laid out.
	 */
	public void show(View anchor) {
		LinearLayout list = new LinearLayout(mContext);
		list.setOrientation(mOrientation);
		// 下拉列表至少与锚点一样宽
		list.setMinimumWidth(anchor.getWidth());
		int padding = dp(12);
		for (int i = 0; i < mActionItems.size(); i++) {
			// Final copy of the loop index, captured by the click handler as the insertion
			// position.
			final int pos = i;
			final ActionItem item = mActionItems.get(i);
			TextView tvTitle = new TextView(mContext);
			tvTitle.setText(item.getTitle());
			tvTitle.setTextColor(Color.parseColor("#333333"));
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tvTitle.setGravity(Gravity.CENTER);
			tvTitle.setPadding(padding, padding, padding, padding);
			tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(QuickAction.this, pos, item.getActionId());
					}
				}
			});
			list.addView(tvTitle, new LinearLayout.LayoutParams(
					mOrientation == LinearLayout.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT
							: ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Both scroll views extend FrameLayout, which lets one variable hold either.
		FrameLayout scroll = mOrientation == LinearLayout.VERTICAL ? new ScrollView(mContext)
				: new HorizontalScrollView(mContext);
		scroll.addView(list);

		mPopupWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景时点击弹出框外部才会关闭
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAsDropDown(anchor);
	}

	/**
	 * Density-independent pixels to pixels: 12 at density 2 gives 24.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				mContext.getResources().getDisplayMetrics());
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}
}
