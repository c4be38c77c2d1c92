/*
 * Draws one day of a calendar grid as a custom View. setData stores a date, flags and an optional
 * price, then onDraw paints a solid background when the cell is selected and centres the day
 * number, with the price text beneath it when one is set. A touch release, or the Enter or centre
 * key, passes the cell to an OnItemClick listener. Cells whose month differs from the active month
 * draw nothing, and getDate returns a Calendar only for clickable cells in the active month. One
 * Paint, pt, is shared by the background and text steps, so drawDayNumber resets its shader and
 * text settings before drawing and clears the underline afterwards.
 */
package com.belvenix.hgs.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.belvenix.hgs.util.StringUtils;

import java.util.Calendar;

public class DateWidgetDayCell extends View
{

	/**
	 * Inset applied on every side of the drawing rectangle in onDraw; a 100x80 view gives a rect
	 * from 1,1 to 99,79.
	 */
	private final static int iMargin = 1;
	private final static int iAlphaInactiveMonth = 136;// 136 is about 53% alpha

	/**
	 * Static and mutable, so one value is shared by every cell: the length in milliseconds of the
	 * press fade started by startAlphaAnimIn.
	 */
	public static int ANIM_ALPHA_DURATION = 100;

	/**
	 * Base sizes for a 100-pixel-wide cell; the constructor multiplies both by width/100 once.
	 */
	private float fTextSize = 40;
	private float fpriceSize = 32;

	private int iDateYear = 0;
	private int iDateMonth = 0;
	private int iDateDay = 0;
	private int iDayOfWeek = 0;

	private OnItemClick itemClick = null;
	private Paint pt = new Paint();
	private Paint pricePt = new Paint();

	private RectF rect = new RectF();
	private String sDate = "";
	private String sDatePrice = "";
	private boolean bSelected = false;
	private boolean bIsActiveMonth = false;
	private boolean bToday = false;
	private boolean bHoliday = false;
	private boolean bTouchedDown = false;
	private boolean bDateCanClick = false;

	public interface OnItemClick
	{
		void OnClick(DateWidgetDayCell dayCell);
	}

	/**
	 * Scales both text sizes by iWidth / 100.0, so a 150-pixel cell gets a day-number size of 60
	 * and a price size of 48. The cell is focusable so key navigation can reach it and onKeyDown
	 * can fire clicks.
	 */
	public DateWidgetDayCell(Context context, int iWidth, int iHeight)
	{
		super(context);

		setFocusable(true);

		setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));

		double dXScale = iWidth / 100.0;

		fTextSize *= dXScale;
		fpriceSize *= dXScale;
	}

	public boolean isbDateCanClick()
	{
		return bDateCanClick;
	}

	public void setbDateCanClick(boolean bDateCanClick)
	{
		this.bDateCanClick = bDateCanClick;
	}

	public boolean getSelected()
	{
		return bSelected;
	}

	/**
	 * Redraws only when the value actually changes.
	 */
	public void setSelected(boolean bEnable)
	{
		if (bSelected != bEnable)
		{
			bSelected = bEnable;

			invalidate();
		}
	}

	/**
	 * Replaces all display state in one call and redraws. iMonth is compared with iActiveMonth to
	 * decide whether the cell is drawn at all, and the day text is the plain decimal day, so 7
	 * becomes "7".
	 */
	public void setData(int iYear, int iMonth, int iDay, boolean bToday,
			boolean bHoliday, int iActiveMonth, int iDayOfWeek, String sPrice,
			boolean bCanClick)
	{
		iDateYear = iYear;
		iDateMonth = iMonth;
		iDateDay = iDay;
		this.bDateCanClick = bCanClick;
		sDatePrice = sPrice;
		sDate = Integer.toString(iDateDay);

		bIsActiveMonth = (iDateMonth == iActiveMonth);
		this.bToday = bToday;
		this.bHoliday = bHoliday;
		this.iDayOfWeek = iDayOfWeek;

		invalidate();
	}

	public void setItemClick(OnItemClick _itemClick)
	{
		itemClick = _itemClick;
	}

	private int getTextHeight()
	{
		return (int) (-pt.ascent() + pt.descent());
	}

	private int getPriceTextHeight()
	{
		return (int) (-pricePt.ascent() + pricePt.descent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bResult = super.onKeyDown(keyCode, event);

		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				|| (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
		{
			doItemClick();
		}

		return bResult;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * With no listener set, clicks are dropped. The listener is still called for non-clickable
	 * cells, where getDate returns null.
	 */
	public void doItemClick()
	{
		if (itemClick != null)
			itemClick.OnClick(this);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect)
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		invalidate();
	}

	/**
	 * Returns null for non-clickable or out-of-month cells. clear() drops the current time so the
	 * result is midnight of that date. The stored month goes straight into Calendar.MONTH, so it
	 * must follow Calendar's month numbering.
	 */
	public Calendar getDate()
	{
		if (!bDateCanClick)
		{
			return null;
		}

		if (bIsActiveMonth)
		{
			Calendar c = Calendar.getInstance();

			c.clear();

			c.set(Calendar.YEAR, iDateYear);
			c.set(Calendar.MONTH, iDateMonth);
			c.set(Calendar.DATE, iDateDay);

			return c;
		} else
		{
			return null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Prepare day cell to draw
		rect.set(0, 0, getWidth(), getHeight());
		rect.inset(iMargin, iMargin);

		// A finger held down counts as focus, so a pressed cell draws in the focus colour.
		boolean bFocused = IsViewFocused();

		// Then draw the day cell
		if (bIsActiveMonth)
		{
			// Both steps draw with pt, and the background is painted before the number so the text
			// lands on top.
			drawDayView(canvas, bFocused);
			drawDayNumber(canvas, bFocused);
		}
	}

	private void drawDayView(Canvas canvas, boolean bFocused)
	{
		if (bSelected)
		{
			// Both gradient ends share one colour, so the shader paints a solid fill. It is
			// removed right after so the text drawn later with pt does not pick it up.
			LinearGradient lGradBkg = new LinearGradient(rect.left, 0, rect.right, 0, 0xFFF58232, 0xFFF58232, Shader.TileMode.CLAMP);

			if (lGradBkg != null)
			{
				pt.setShader(lGradBkg);
				canvas.drawRect(rect, pt);
			}

			pt.setShader(null);
		} else
		{
			if (bIsActiveMonth)
			{
				pt.setColor(0x00000000);
				canvas.drawRect(rect, pt);
			}
		}
	}

	/**
	 * Two paths: without a price the number alone is centred; with a price the number is drawn and
	 * the price is added in red near the bottom, centred like the number.
	 */
	public void drawDayNumber(Canvas canvas, boolean bFocused)
	{
		pricePt.setUnderlineText(false);
		pricePt.setTextSize(fpriceSize);

		if (StringUtils.isBlank(sDatePrice))
		{
			pt.setTypeface(null);
			pt.setAntiAlias(true);
			pt.setShader(null);
			pt.setFakeBoldText(true);
			pt.setTextSize(fTextSize);
			pt.setUnderlineText(false);

			if (bToday)
			{
				pt.setUnderlineText(true);
			}

			// Start drawing day numbers
			int iTextPosX = (int) rect.left
					+ ((int) rect.width() >> 1)
					- ((int) pt.measureText(sDate) >> 1);

			// Horizontal centre is left + width/2 - textWidth/2, giving 1 + 49 - 15 = 35 for a
			// 30-pixel-wide "12" in a 98-wide rect. The baseline centres the text block in the
			// view height: 80 - (80 - 40)/2 - 8 = 52 for text height 40 and font bottom 8.
			int iTextPosY = (int) (getHeight() - (getHeight() - getTextHeight()) / 2 - pt
					.getFontMetrics().bottom);

			if (bSelected || bFocused)
			{
				if (bSelected)
				{
					pt.setColor(Color.WHITE);
				}

				// Set after the selected colour, so a cell that is both focused and selected uses
				// the focus colour, not white.
				if (bFocused)
				{
					pt.setColor(0xFF221100);
				}
			} else
			{
				if (bDateCanClick)
				{
					pt.setColor(Color.BLACK);
				} else
				{
					pt.setColor(DayStyle.getColorText(bHoliday, bToday,
							iDayOfWeek));
				}
			}

			// Applied after setColor, which also replaces alpha, so non-clickable days keep the
			// faded alpha.
			if (!bDateCanClick)
			{ // 只有可以点击的日期才能改颜色
				pt.setAlpha(iAlphaInactiveMonth);
			}

			if (bIsActiveMonth)
			{
				canvas.drawText(sDate, iTextPosX, iTextPosY, pt);
			}
		} else
		{
			pt.setTypeface(null);
			pt.setAntiAlias(true);
			pt.setShader(null);
			pt.setFakeBoldText(true);
			pt.setTextSize(fTextSize);
			// The underline is not cleared before this check; the reset at the end of the method
			// stops pt from carrying it into the next draw.
			if (bToday)
			{
				pt.setUnderlineText(true);
			}

			// Start drawing day numbers
			int iTextPosX = (int) rect.left
					+ ((int) rect.width() >> 1)
					- ((int) pt.measureText(sDate) >> 1);

			int iTextPosY = (int) (getHeight() - (getHeight() - getTextHeight()) / 2 - pt
					.getFontMetrics().bottom);

			int ipricePosX = (int) rect.left
					+ ((int) rect.width() >> 1)
					- ((int) pricePt.measureText(sDatePrice) >> 1);

			// Subtracting the price height (-ascent + descent) from -ascent leaves rect.bottom -
			// descent, so the lowest pixels of the price end at the bottom of the inset rect.
			int ipricePosY = (int) rect.bottom + (int) -pricePt.ascent()
					- getPriceTextHeight();

			if (bSelected || bFocused)
			{

				if (bSelected)
				{
					pt.setColor(Color.WHITE);
				}

				if (bFocused)
				{
					pt.setColor(0xFF221100);
				}
			} else
			{
				// Unlike the no-price branch, an unselected clickable day with a price takes its
				// colour from DayStyle rather than black.
				pt.setColor(DayStyle.getColorText(bHoliday, bToday, iDayOfWeek));
			}

			if (!bDateCanClick)
			{ // 只有可以点击的日期才能改颜色
				pt.setAlpha(iAlphaInactiveMonth);
			}

			if (bIsActiveMonth)
			{
				canvas.drawText(sDate, iTextPosX, iTextPosY, pt);

				pricePt.setColor(0xFFFF0000);
				canvas.drawText(sDatePrice, ipricePosX, ipricePosY, pricePt);
			}
		}

		// pt is shared with later draws, so the today underline must not outlive this call.
		pt.setUnderlineText(false);
	}

	public boolean IsViewFocused()
	{
		return isFocused() || bTouchedDown;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean bHandled = false;

		// Returning true on ACTION_DOWN is what makes Android deliver the later UP or CANCEL to
		// this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			bHandled = true;
			bTouchedDown = true;

			startAlphaAnimIn(this);

			invalidate();
		}

		if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			bHandled = true;
			bTouchedDown = false;

			invalidate();
		}

		// Each ACTION_UP clears the pressed look and fires the click listener. Other actions, such
		// as moves, are not handled and return false.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			bHandled = true;
			bTouchedDown = false;

			invalidate();

			doItemClick();
		}

		return bHandled;
	}

	public static void startAlphaAnimIn(View view)
	{
		// Fades the view from half to full opacity over ANIM_ALPHA_DURATION milliseconds, which is
		// 100 unless changed.
		AlphaAnimation anim = new AlphaAnimation(0.5f, 1f);
		anim.setDuration(ANIM_ALPHA_DURATION);
		anim.startNow();

		view.startAnimation(anim);
	}

	public int getiDateMonth()
	{
		return iDateMonth;
	}

	/**
	 * Changes only the stored month; bIsActiveMonth and the drawing stay as setData left them
	 * until setData runs again.
	 */
	public void setiDateMonth(int iDateMonth)
	{
		this.iDateMonth = iDateMonth;
	}
}
