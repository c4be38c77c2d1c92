/*
 * Fired by WheelView.setCurrentItem only when the index really changes.
 */
package com.belvenix.hgs.popwindow;

/**
 * WheelView 当前项改变时回调，参数为改变前后的项序号
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
