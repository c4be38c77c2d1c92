package com.belvenix.hgs.calendar;

import java.util.Calendar;

/**
 * 日历的星期名称和文字颜色
 */
public class DayStyle {
	private static final String[] WEEK_DAY_NAMES = { "日", "一", "二", "三", "四", "五", "六" };

	/**
	 * 第 index 列（0 开始）是星期几，返回 Calendar.SUNDAY..SATURDAY。
	 * 例如 firstDayOfWeek 为 Calendar.MONDAY 时，第 6 列是星期日。
	 */
	public static int getWeekDay(int index, int firstDayOfWeek) {
		// Worked case: MONDAY is 2, so (2 - 1 + 6) % 7 + 1 = 1, which is SUNDAY.
		return (firstDayOfWeek - Calendar.SUNDAY + index) % 7 + Calendar.SUNDAY;
	}

	/** 星期的中文名称，dayOfWeek 为 Calendar.SUNDAY..SATURDAY */
	public static String getWeekDayName(int dayOfWeek) {
		// Values outside SUNDAY..SATURDAY throw ArrayIndexOutOfBoundsException.
		return WEEK_DAY_NAMES[dayOfWeek - Calendar.SUNDAY];
	}

	/** 文字颜色：今天蓝色，节假日（周末）红色，其他深灰 */
	public static int getColorText(boolean holiday, boolean today, int dayOfWeek) {
		// Today wins over holiday.
		if (today) {
			return 0xFF2A7FD4;
		}
		if (holiday) {
			return 0xFFE03C3C;
		}
		return 0xFF333333;
	}
}
