package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The message center's month calendar: a month header with previous/next arrows over the days;
 * the days that hold messages can be chosen. Days run in the camera's time zone.
 */
public class MessageCenterCalendarView extends LinearLayout {

    public interface OnCalenderOperateListener {
        void onPreMonthClick(int year, int month);

        void onNextMonthClick(int year, int month);

        void cancel();
    }

    private final Calendar calendar;
    private final TextView monthTitle;
    private final Map<String, List<String>> usableDays = new HashMap<>();
    private TimeZone timeZone = TimeZone.getDefault();
    private OnCalenderOperateListener shiftListener;
    private int curYear;
    private int curMonth;
    private int chooseYear;
    private int chooseMonth;
    private int chooseDay;

    public MessageCenterCalendarView(Context context) {
        this(context, null);
    }

    public MessageCenterCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        TextView pre = new TextView(context);
        pre.setText("<");
        monthTitle = new TextView(context);
        TextView next = new TextView(context);
        next.setText(">");
        header.addView(pre);
        header.addView(monthTitle);
        header.addView(next);
        addView(header);
        calendar = new Calendar(context);
        addView(calendar);
        pre.setOnClickListener(v -> shiftMonth(-1));
        next.setOnClickListener(v -> shiftMonth(1));
        resetSelectCurrentDay();
    }

    private void shiftMonth(int by) {
        java.util.Calendar c = java.util.Calendar.getInstance(timeZone);
        c.clear();
        c.set(curYear, curMonth - 1 + by, 1);
        curYear = c.get(java.util.Calendar.YEAR);
        curMonth = c.get(java.util.Calendar.MONTH) + 1;
        showCurrentMonth();
        if (shiftListener != null) {
            if (by < 0) {
                shiftListener.onPreMonthClick(curYear, curMonth);
            } else {
                shiftListener.onNextMonthClick(curYear, curMonth);
            }
        }
    }

    private String key(int year, int month) {
        return year + (month < 10 ? "0" + month : String.valueOf(month));
    }

    private void showCurrentMonth() {
        monthTitle.setText(String.format(Locale.getDefault(), "%d-%02d", curYear, curMonth));
        calendar.showMonth(curYear, curMonth, usableDays.get(key(curYear, curMonth)));
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /** Chooses today and shows its month. */
    public void resetSelectCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance(timeZone);
        setCurrentSelectedDay(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        curYear = chooseYear;
        curMonth = chooseMonth;
        showCurrentMonth();
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        calendar.setOnChooseListener(listener);
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        this.shiftListener = listener;
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        chooseYear = year;
        chooseMonth = month;
        chooseDay = day;
    }

    /** Days with messages, by month ("yyyyMM" to "dd" days). */
    public void addUsableDays(Map<String, List<String>> days) {
        usableDays.putAll(days);
        showCurrentMonth();
    }

    private String format(String pattern, int year, int month, int day) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        java.util.Calendar c = java.util.Calendar.getInstance(timeZone);
        c.clear();
        c.set(year, month - 1, day);
        return format.format(c.getTime());
    }

    /** The chosen day as yyyyMMdd. */
    public String getChooseDayString() {
        return format("yyyyMMdd", chooseYear, chooseMonth, chooseDay);
    }

    /** The chosen day as shown: yyyy/MM/dd. */
    public String getChooseDayString2() {
        return format("yyyy/MM/dd", chooseYear, chooseMonth, chooseDay);
    }

    /** Today as shown: yyyy/MM/dd. */
    public String getTodayString2() {
        java.util.Calendar today = java.util.Calendar.getInstance(timeZone);
        return format("yyyy/MM/dd", today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }
}
