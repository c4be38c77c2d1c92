/*
 * Adds day-offset helpers on top of the inherited date utilities, reading and writing dates with
 * the inherited STR_FOMATER_DATA pattern.
 */
package com.belvenix.hgs.util;

import java.util.Calendar;

/**
 * 日期工具：在 com.norvino.commonutil.CalendarUtil 之上加入按天推算的方法。
 */
public class CalendarUtil extends com.norvino.commonutil.CalendarUtil {

	/** 线路出发日期，与服务端 startDate 的格式相同 */
	public static final String STR_FOMATER_DATA2 = "yyyy-MM-dd";

	/**
	 * 日期（STR_FOMATER_DATA）之后第n天，格式同样为 STR_FOMATER_DATA。
	 */
	public static String nDaysAfterOneDateString(String dateString, int n) {
		Calendar calendar = getCalendar(dateString, STR_FOMATER_DATA);
		// Adding days rolls over month and year ends; a negative n goes back.
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return getCalDateString(calendar, STR_FOMATER_DATA);
	}

	/**
	 * 今天之后第n天的日期（STR_FOMATER_DATA）。
	 */
	public static String getriqi(int n) {
		// Current time in the device's default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return getCalDateString(calendar, STR_FOMATER_DATA);
	}
}
