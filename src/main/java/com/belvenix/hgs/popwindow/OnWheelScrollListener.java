/*
 * Started fires on a drag's first move, finished on lift or cancel.
 */
package com.belvenix.hgs.popwindow;

/**
 * WheelView 开始和结束拖动时回调
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
