/*
 * Converts density-independent pixels to pixels for the given resources, dropping any fractional
 * part.
 */
package com.belvenix.hgs.widget;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 像素转换
 */
public class Util {

	public static int dpToPx(Resources res, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}
}
