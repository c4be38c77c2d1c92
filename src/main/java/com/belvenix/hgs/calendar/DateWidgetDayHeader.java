/*
 * One cell of the calendar's weekday header row. setData picks the day, which starts as Sunday,
 * and invalidates the view so that onDraw repaints the centred short name in the colour DayStyle
 * gives it.
 */
package com.belvenix.hgs.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 日历星期标题行中的一格，居中画出星期名称，周末用节假日颜色。
 */
public class DateWidgetDayHeader extends View {
	private Paint pt = new Paint();
	private int iWeekDay = Calendar.SUNDAY;

	public DateWidgetDayHeader(Context context, int iWidth, int iHeight) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
		pt.setAntiAlias(true);
		pt.setFakeBoldText(true);
		// 与 DateWidgetDayCell 一样按 100 像素宽的格子缩放字号
		pt.setTextSize(32 * iWidth / 100f);
	}

	/** @param iWeekDay Calendar.SUNDAY..SATURDAY */
	public void setData(int iWeekDay) {
		this.iWeekDay = iWeekDay;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean bHoliday = iWeekDay == Calendar.SATURDAY || iWeekDay == Calendar.SUNDAY;
		pt.setColor(DayStyle.getColorText(bHoliday, false, iWeekDay));
		String sName = DayStyle.getWeekDayName(iWeekDay);
		// Centres the text horizontally: in a 100 px cell, text 40 px wide starts at x = 30.
		float fPosX = (getWidth() - pt.measureText(sName)) / 2;
		// ascent is negative, so this places the baseline with the text's middle on the cell's
		// middle; for example, height 60, ascent -30 and descent 8 give y = 41.
		float fPosY = (getHeight() - pt.ascent() - pt.descent()) / 2;
		canvas.drawText(sName, fPosX, fPosY, pt);
	}
}
