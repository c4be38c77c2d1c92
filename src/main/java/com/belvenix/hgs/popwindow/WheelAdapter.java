/*
 * WheelView reads items by index and sizes its width from getMaximumLength.
 */
package com.belvenix.hgs.popwindow;

/**
 * WheelView 的数据：项数、每项的文字、最长文字的字符数
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
