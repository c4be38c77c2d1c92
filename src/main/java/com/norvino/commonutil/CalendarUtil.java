/*
 * Static date helpers that build a new SimpleDateFormat on every call, so no formatter instance is
 * shared between threads. A parse failure is printed and turned into null, and getCalendar passes
 * that null on. The formatting methods need non-null input.
 */
package com.norvino.commonutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：按格式解析、格式化日期。
 */
public class CalendarUtil {

	/** 日期，如 2024-01-05 */
	public static final String STR_FOMATER_DATA = "yyyy-MM-dd";
	/** 日期时间，如 2024-01-05 09:30:00 */
	public static final String STR_FOMATER_DATA_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 按格式解析日期，解析失败时为null。
	 */
	public static Date getDate(String dateString, String format) {
		try {
			// Null input is not caught here; only a ParseException becomes a null result.
			return new SimpleDateFormat(format).parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按格式解析为Calendar，解析失败时为null。
	 */
	public static Calendar getCalendar(String dateString, String format) {
		Date date = getDate(dateString, format);
		if (date == null) {
			return null;
		}
		// The Calendar uses the default time zone, the same one SimpleDateFormat used while
		// parsing.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	public static String getDateString(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	public static String getCalDateString(Calendar calendar, String format) {
		return getDateString(calendar.getTime(), format);
	}
}
