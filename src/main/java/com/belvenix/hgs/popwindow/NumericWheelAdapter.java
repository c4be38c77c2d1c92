/*
 * Supplies WheelView with the integers of an inclusive range, formatted one per row.
 */
package com.belvenix.hgs.popwindow;

/**
 * 从 minValue 到 maxValue 的整数，format 为 String.format 的格式（如 "%02d"），为 null 时直接显示数字
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Inclusive at both ends: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		// Compares only the first and last texts; 0 to 59 with "%02d" gives "00" and "59", so 2.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
