/*
 * Shows a month grid of dates for picking a ticket date and returns the picked date to the calling
 * screen. initView reads the trip type, a preselected date, an optional per-date price map and,
 * for round trips, a second date from the intent. It then sizes the cells from the display, builds
 * a weekday header over 6×7 day cells, aligns calStartDate to the first grid day, and lets
 * updateCalendar fill every cell. The month buttons re-align calStartDate through
 * updateStartDateForMonth and refill the cells. Clicking an enabled cell puts its date string in
 * the result under CHANCE_DATE_VALUE1_KEY and finishes.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.calendar.DateWidgetDayCell;
import com.belvenix.hgs.calendar.DateWidgetDayHeader;
import com.belvenix.hgs.calendar.DayStyle;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.SaleInfoMapDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class CalendarActivity extends BaseActivity {
    public final static int SELECT_DATE_REQUEST = 111;
    public final static String SELECTED_DATE_STRING_KEY = "selectedate";
    public final static String SELECTED_TYPE_KEY = "type";
    public final static String CHANCE_DATE_VALUE1_KEY = "chancedatevalue1";
    public final static String CHANCE_DATE_VALUE2_KEY = "chancedatevalue2";
    public final static String TICKET_PRICES_KEY = "TICKET_PRICES_KEY";
    /**
     * These values are compared with type: itwoday_nub2_type disables every date on or before
     * calSelected, and both round-trip types also highlight calSelected2.
     */
    public final static int ioneday_type = 1;//单程类型
    public final static int itwoday_nub1_type = 2;//往返类型,始日期
    public final static int itwoday_nub2_type = 3;//往返返回的日期

    private static final int iDayHeaderHeight = 60;
    /**
     * Default pixel sizes. initView recomputes iDayCellSize, iDayCellHeight and iTotalWidth from
     * the display, and because they are static the last computed values stay in place for later
     * instances.
     */
    private static int iDayCellSize = 38;
    private static int iDayCellHeight = 78;
    private static int iCalendarPadding = 8;
    private static int iTotalWidth = iDayCellSize * 7;

    /**
     * Filled row by row by generateCalendar with exactly 42 cells; updateCalendar gives cell i the
     * date calStartDate plus i days.
     */
    private ArrayList<DateWidgetDayCell> days = new ArrayList<DateWidgetDayCell>();
    /**
     * First date shown in the grid, which is often a day of the previous month so that column 0
     * falls on iFirstDayOfWeek.
     */
    private Calendar calStartDate = Calendar.getInstance();
    private Calendar calToday = Calendar.getInstance();
    /**
     * Scratch cursor that updateCalendar advances one day per cell.
     */
    private Calendar calCalendar = Calendar.getInstance();
    /**
     * Holds the current time when the intent gives no date, so the grid opens on the current
     * month.
     */
    private Calendar calSelected = Calendar.getInstance();
    private Calendar calSelected2 = Calendar.getInstance();
    LinearLayout layContent = null;
    Button btnToday = null;
    /**
     * Keys are date strings in CalendarUtil.STR_FOMATER_DATA format and values are price strings.
     * When it is null, every cell is disabled unless range mode is on.
     */
    private Map<String, String> mMapSaleInfo;

    private TextView yearTextView;
    private TextView monthTextView;

    private int iFirstDayOfWeek = Calendar.SUNDAY;//一周的第一天。

    /**
     * Zero-based Calendar month and the year of the month being shown. They are set by
     * updateStartDateForMonth and changed by the navigation methods.
     */
    private int iMonthViewCurrentMonth = 0;
    private int iMonthViewCurrentYear = 0;
    private int mYear;
    private int mMonth;
    private TextView tv;
    private LinearLayout mLlCalendar;
    private int type;
    /** 日期范围模式（StarEndCalendarActivity）：非空时只有[mBeginDay, mEndDay]内的日期可选 */
    protected String mBeginDay;
    protected String mEndDay;

    /**
     * 获取选择某一天购票的购票界面日期和票价列表
     */
    @Override
    public boolean initView() {
        setContentView(R.layout.activity_calendar_view);
        mLlCalendar = (LinearLayout) findViewById(R.id.llcalendar);
        Intent bundle = getIntent();
        // A missing type gives 0, which matches none of the three constants, so neither round-trip
        // rule applies.
        type = bundle.getIntExtra(SELECTED_TYPE_KEY, 0);
        String calDateString = bundle.getStringExtra(SELECTED_DATE_STRING_KEY);
        if (!StringUtils.isBlank(calDateString)) {
            calSelected.setTime(CalendarUtil.getDate(calDateString, CalendarUtil.STR_FOMATER_DATA));
        }
        SaleInfoMapDto saleInfoMapDto = (SaleInfoMapDto) bundle.getSerializableExtra(TICKET_PRICES_KEY);
        if (saleInfoMapDto != null) {
            mMapSaleInfo = saleInfoMapDto.getmMapSaleInfo();
        }
        // Only the round-trip types read the second date, which is highlighted but never returned.
        if (type == itwoday_nub1_type || type == itwoday_nub2_type) {
            String calDateString1 = bundle.getStringExtra(CHANCE_DATE_VALUE2_KEY);
            if (!StringUtils.isBlank(calDateString1)) {
                calSelected2.setTime(CalendarUtil.getDate(calDateString1, CalendarUtil.STR_FOMATER_DATA));
            }
        }
        Display display = getWindowManager().getDefaultDisplay();
        // Example: a display 1080 px wide gives (1080 - 16) / 7 = 152 px per cell and a total
        // width of 1064; a height of 1920 gives (1920 - 16) / 7 = 272.
        iDayCellSize = (display.getWidth() - iCalendarPadding * 2) / 7;
        iDayCellHeight = (display.getHeight() - iCalendarPadding * 2) / 7;
        iTotalWidth = iDayCellSize * 7;

        // Keeps cells at least square on wide, short displays.
        if (iDayCellHeight < iDayCellSize)
            iDayCellHeight = iDayCellSize;

        iFirstDayOfWeek = Calendar.SUNDAY;
        mYear = calSelected.get(Calendar.YEAR);
        mMonth = calSelected.get(Calendar.MONTH);

        // Must run before getCalendarStartDate: updateStartDateForMonth calls
        // UpdateCurrentMonthDisplay, which writes to btnToday, and btnToday is only created while
        // this view is built.
        mLlCalendar.addView(generateContentView());
        calStartDate = getCalendarStartDate();

        // The returned cell is the one matching calSelected, or null when that date is outside the
        // grid.
        DateWidgetDayCell daySelected = updateCalendar();
        if (daySelected != null) {
            daySelected.requestFocus();
        }
        return true;
    }

    @Override
    public boolean initData() {
        return false;
    }

    private LinearLayout createLayout(int iOrientation) {
        LinearLayout lay = new LinearLayout(this);
        lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lay.setOrientation(iOrientation);
        return lay;
    }

    private Button createButton(String sText, int iWidth, int iHeight) {
        Button btn = new Button(this);
        btn.setText(sText);
        btn.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
        return btn;
    }

    /**选中可购票的日期后返回该日期*/
    private DateWidgetDayCell.OnItemClick mOnDayCellClick = new DateWidgetDayCell.OnItemClick() {

        @Override
        public void OnClick(DateWidgetDayCell item) {
            // Cells with no price, outside the range, or not after the outbound date show a toast
            // and leave the screen open.
            if (item.isbDateCanClick()) {
                try {
                    calSelected.setTime(item.getDate().getTime());
                    item.setSelected(true);
                } catch (Exception e) {
                    // If the cell's date cannot be read, the current time is used instead, so a
                    // date is still returned.
                    calSelected = Calendar.getInstance();

                }

                updateCalendar();
                Intent resultIntent = new Intent();
                // Uses the same format that initView parses and that the price map keys use.
                String strChanceDate = CalendarUtil.getCalDateString(calSelected, CalendarUtil.STR_FOMATER_DATA);
                resultIntent.putExtra(CHANCE_DATE_VALUE1_KEY, strChanceDate);
                // The result code is 400, not RESULT_OK, so the caller must check for 400.
                setResult(400, resultIntent);
                finish();
            } else {
                str("该日期无门票！");
            }
        }
    };

    /**
     * Only the previous-month button, the year text, the month text and the next-month button are
     * added to layTopControls, in that order.
     */
    private void generateTopButtons(LinearLayout layTopControls) {
        btnToday = createButton("", iTotalWidth - 200, LinearLayout.LayoutParams.WRAP_CONTENT);
        yearTextView = new TextView(this);
        yearTextView.setPadding(8, 8, 8, 8);
        yearTextView.setTextAppearance(this, R.style.calendar_calendar_tv_date);
        monthTextView = new TextView(this);
        monthTextView.setPadding(20, 8, 8, 8);
        // Must come after both text views are created; the first labels come from mYear and
        // mMonth, which initView takes from calSelected.
        updateCenterTextView(mMonth, mYear);
        monthTextView.setTextAppearance(this, R.style.calendar_calendar_tv_date);
        Button btnPrevMonth = new Button(this);
        btnPrevMonth.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        btnPrevMonth.setBackgroundResource(R.drawable.calendar_pre_month);
        btnPrevMonth.setPadding(10, 3, 20, 3);
        Button btnPrevYear = new Button(this);
        btnPrevYear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button btnNextMonth = new Button(this);
        btnNextMonth.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        btnNextMonth.setBackgroundResource(R.drawable.calendar_next_month);
        btnNextMonth.setPadding(20, 3, 10, 3);
        Button btnNextYear = new Button(this);
        btnNextYear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        btnPrevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPrevMonthViewItem();
            }
        });
        btnNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNextMonthViewItem();
            }
        });
        btnPrevYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPrevYearViewItem();
            }
        });
        btnNextYear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setNextYearViewItem();
            }
        });
        layTopControls.setGravity(Gravity.CENTER);
        layTopControls.addView(btnPrevMonth);
        layTopControls.addView(yearTextView);
        layTopControls.addView(monthTextView);

        layTopControls.addView(btnNextMonth);
    }

    private View generateContentView() {
        LinearLayout layMain = createLayout(LinearLayout.VERTICAL);
        LinearLayout layTopControls = createLayout(LinearLayout.HORIZONTAL);
        layTopControls.setBackgroundResource(R.drawable.top_img);
        layContent = createLayout(LinearLayout.VERTICAL);

        generateTopButtons(layTopControls);

        layContent.setBackgroundResource(R.color.white);
        layContent.setPadding(10, 10, 10, 10);// 日历四周的留空
        // Fills days, which updateCalendar needs before it can set any cell.
        generateCalendar(layContent); // 创建日历内容
        layMain.addView(layTopControls);
        layMain.addView(layContent);
        tv = new TextView(this);
        tv.setPadding(20, 0, 20, 0);
        layMain.addView(tv);
        return layMain;
    }

    private View generateCalendarRow() {
        LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);
        for (int iDay = 0; iDay < 7; iDay++) {
            // Each cell is added to days from left to right, and every cell shares the one click
            // listener.
            DateWidgetDayCell dayCell = new DateWidgetDayCell(this, iDayCellSize, iDayCellHeight);
            dayCell.setItemClick(mOnDayCellClick);
            days.add(dayCell);
            layRow.addView(dayCell);
        }
        return layRow;
    }

    /**星期标题行*/
    private View generateCalendarHeader() {
        LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);
        layRow.setBackgroundResource(R.drawable.calendar_monthtitle_bg);
        for (int iDay = 0; iDay < 7; iDay++) {
            DateWidgetDayHeader day = new DateWidgetDayHeader(this, iDayCellSize, iDayHeaderHeight);
            // The label for each column comes from the column index and iFirstDayOfWeek, so the
            // labels match the alignment done in updateStartDateForMonth.
            int iWeekDay = DayStyle.getWeekDay(iDay, iFirstDayOfWeek);
            day.setData(iWeekDay);
            layRow.addView(day);
            layRow.setGravity(Gravity.CENTER);
        }
        return layRow;
    }

    private void generateCalendar(LinearLayout layContent) {
        layContent.addView(generateCalendarHeader());
        // Cleared before the 6 rows are built so that the list holds exactly 42 cells.
        days.clear();
        for (int iRow = 0; iRow < 6; iRow++) {
            layContent.addView(generateCalendarRow());
        }
    }

    /**获取日历的起始日期*/
    private Calendar getCalendarStartDate() {
        // calToday is refreshed here and is what updateCalendar uses to flag today.
        calToday.setTimeInMillis(System.currentTimeMillis());
        calToday.setFirstDayOfWeek(iFirstDayOfWeek);
        // A selection at epoch millisecond 0 counts as no selection, and the grid then opens on
        // the current month.
        if (calSelected.getTimeInMillis() == 0) {
            calStartDate.setTimeInMillis(System.currentTimeMillis());
            calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        } else {
            calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
            calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        }
        updateStartDateForMonth();
        return calStartDate;
    }

    /**
     * 更新日历视图上的时间显示及        是否可点击选择
     */
    private DateWidgetDayCell updateCalendar() {
        DateWidgetDayCell daySelected = null;
        boolean bIsSelection = false;
        // Uses the same epoch-0 rule: a zero time means no cell is marked selected from
        // calSelected.
        if (calSelected.getTimeInMillis() != 0) {
            bIsSelection = true;
        }
        int iSelectedYear = calSelected.get(Calendar.YEAR);
        int iSelectedMonth = calSelected.get(Calendar.MONTH);
        int iSelectedDay = calSelected.get(Calendar.DAY_OF_MONTH);
        calCalendar.setTimeInMillis(calStartDate.getTimeInMillis());
        String sCalSelectedDate = "";
        for (int i = 0; i < days.size(); i++) {
            int iYear = calCalendar.get(Calendar.YEAR);
            int iMonth = calCalendar.get(Calendar.MONTH);
            int iDay = calCalendar.get(Calendar.DAY_OF_MONTH);
            int iDayOfWeek = calCalendar.get(Calendar.DAY_OF_WEEK);
            DateWidgetDayCell dayCell = days.get(i);
            String sCalCalendarTime = CalendarUtil.getCalDateString(calCalendar, CalendarUtil.STR_FOMATER_DATA);
            boolean bToday = false;
            if (calToday.get(Calendar.YEAR) == iYear && calToday.get(Calendar.MONTH) == iMonth && calToday.get(Calendar.DAY_OF_MONTH) == iDay) {
                bToday = true;
            }
            boolean bHoliday = false;
            // Saturdays, Sundays and January 1 are flagged as holidays.
            if ((iDayOfWeek == Calendar.SATURDAY) || (iDayOfWeek == Calendar.SUNDAY)) {
                bHoliday = true;
            }
            if ((iMonth == Calendar.JANUARY && iDay == 1)) {
                bHoliday = true;
            }
            boolean bCanClick = false;
            String sPrice = "";
            // A date is enabled only when the map has a non-blank price under its exact formatted
            // key; otherwise sPrice stays empty.
            if (mMapSaleInfo != null) {
                if (mMapSaleInfo.containsKey(sCalCalendarTime)) {
                    sPrice = mMapSaleInfo.get(sCalCalendarTime);
                }
                if (StringUtils.isBlank(sPrice)) {
                    bCanClick = false;
                } else {
                    bCanClick = true;
                }
            }
            // Range mode replaces the price result completely, and mEndDay must be set whenever
            // mBeginDay is. compareTo orders the strings character by character, which matches
            // date order only for a fixed-width, year-first format.
            if (mBeginDay != null) {
                bCanClick = sCalCalendarTime.compareTo(mBeginDay) >= 0 && sCalCalendarTime.compareTo(mEndDay) <= 0;
            }
            // Applied last, so for the return leg a date on or before the outbound date stays
            // disabled even if it is priced or in range.
            if (type == itwoday_nub2_type) {
                sCalSelectedDate = CalendarUtil.getCalDateString(calSelected, CalendarUtil.STR_FOMATER_DATA);
                if (sCalCalendarTime.compareToIgnoreCase(sCalSelectedDate) <= 0) {
                    bCanClick = false;
                }
            }
            dayCell.setData(iYear, iMonth, iDay, bToday, bHoliday, iMonthViewCurrentMonth, iDayOfWeek, sPrice, bCanClick);
            boolean bSelected = false;
            if (bIsSelection) {
                if ((iSelectedDay == iDay) && (iSelectedMonth == iMonth) && (iSelectedYear == iYear)) {
                    bSelected = true;
                }
            }
            // Every cell is set explicitly, so a previously selected cell is cleared.
            dayCell.setSelected(bSelected);
            if (bSelected) {
                daySelected = dayCell;
            }
            // The round-trip second date is marked as well, but only the calSelected cell is
            // returned.
            if (type == itwoday_nub1_type || type == itwoday_nub2_type) {
                if ((calSelected2.get(Calendar.YEAR)) == iYear && calSelected2.get(Calendar.MONTH) == iMonth && calSelected2.get(Calendar.DAY_OF_MONTH) == iDay) {
                    dayCell.setSelected(true);
                }
            }

            // Calendar.add carries into the next month and year, e.g. Jan 31 becomes Feb 1.
            calCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        layContent.invalidate();
        return daySelected;
    }

    /**设置当前月份视图更新*/
    private void updateStartDateForMonth() {
        // Read before the date moves back into the previous month, so these describe the month
        // actually displayed.
        iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
        iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        UpdateCurrentMonthDisplay();
        int iDay = 0;
        int iStartDay = iFirstDayOfWeek;
        // With Monday as the first day, a Sunday first-of-month gives 1 - 2 = -1, which is
        // corrected to 6 so the grid steps back to the previous Monday.
        if (iStartDay == Calendar.MONDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
            if (iDay < 0)
                iDay = 6;
        }

        // Example: the 1st is a Wednesday (DAY_OF_WEEK 4), so iDay = 4 - 1 = 3 and the grid starts
        // on the Sunday three days earlier. A Sunday 1st gives 0 and the grid starts on the 1st.
        if (iStartDay == Calendar.SUNDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            if (iDay < 0) {
                iDay = 6;
            }

        }
        // A negative add on DAY_OF_WEEK moves the date back that many days.
        calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
    }

    private void UpdateCurrentMonthDisplay() {
        String s = calCalendar.get(Calendar.YEAR) + "/" + (calCalendar.get(Calendar.MONTH) + 1);
        // Writes "year/month" using a 1-based month and copies the year into mYear; btnToday must
        // already exist.
        btnToday.setText(s);
        mYear = calCalendar.get(Calendar.YEAR);
    }

    private void setPrevMonthViewItem() {
        // January wraps to December of the previous year, e.g. month 0 of 2024 becomes month 11 of
        // 2023.
        iMonthViewCurrentMonth--;
        if (iMonthViewCurrentMonth == -1) {
            iMonthViewCurrentMonth = 11;
            iMonthViewCurrentYear--;
        }
        // The day is set to 1 before the month is changed, so a start date such as the 31st cannot
        // roll over into the next month when switching to a shorter month.
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
        updateDate();
        updateCenterTextView(iMonthViewCurrentMonth, iMonthViewCurrentYear);
    }

    private void setNextMonthViewItem() {
        // December wraps to January of the next year.
        iMonthViewCurrentMonth++;
        if (iMonthViewCurrentMonth == 12) {
            iMonthViewCurrentMonth = 0;
            iMonthViewCurrentYear++;
        }
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
        updateDate();
        updateCenterTextView(iMonthViewCurrentMonth, iMonthViewCurrentYear);
    }

    private void setPrevYearViewItem() {
        // Keeps the displayed month and moves only the year.
        iMonthViewCurrentYear--;
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
        updateDate();
        updateCenterTextView(iMonthViewCurrentMonth, iMonthViewCurrentYear);
    }

    private void setNextYearViewItem() {
        iMonthViewCurrentYear++;
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
        updateDate();
        updateCenterTextView(iMonthViewCurrentMonth, iMonthViewCurrentYear);
    }

    /**
     * The parameters shadow the fields of the same name. The month is shown zero-padded.
     */
    private void updateCenterTextView(int iMonthViewCurrentMonth, int iMonthViewCurrentYear) {
        yearTextView.setText(String.valueOf(iMonthViewCurrentYear) + "年");
        monthTextView.setText(format(iMonthViewCurrentMonth + 1) + "月");
    }

    private void updateDate() {
        // Order matters: calStartDate must be re-aligned before the cells are refilled from it.
        updateStartDateForMonth();
        updateCalendar();
    }

    private String format(int x) {
        // Pads single digits, e.g. 3 becomes "03" while 12 stays "12".
        String s = "" + x;
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }
}
