package com.calverex.smart.camera.uiview.calendar;

import android.app.Dialog;
import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The playback calendar: the current and the selected day, the days with recordings of each month
 * (as the camera answered them), and the dialog that shows a month to choose a day from.
 */
public class CalendarManager {
    private static final int UNSET = -3;

    private final Context mContext;
    private final int mWidth;
    private int mCurYear;
    private int mCurMonth;
    private int mCurDay;
    private int mSelectedYear = UNSET;
    private int mSelectedMonth = UNSET;
    private int mSelectedDay = UNSET;
    private boolean mQuery;
    private OnCalenderOperateListener mOperateListener;
    private Calendar.OnChooseListener mChooseListener;
    private Dialog mDialog;

    public interface OnCalenderOperateListener {
        void cancel();

        void onPreMonthClick(int year, int month);

        void onNextMonthClick(int year, int month);

        void onTodayClick();
    }

    /** A calendar as wide as the screen. */
    public CalendarManager(Context context) {
        this(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    public CalendarManager(Context context, int width) {
        mContext = context;
        mWidth = width;
        java.util.Calendar c = java.util.Calendar.getInstance();
        mCurYear = c.get(java.util.Calendar.YEAR);
        mCurMonth = c.get(java.util.Calendar.MONTH) + 1;
        mCurDay = c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public static int getYear(String day) {
        return Integer.parseInt(day.substring(0, 4));
    }

    public static int getMonth(String day) {
        return Integer.parseInt(day.substring(4, 6));
    }

    public static int getDay(String day) {
        return Integer.parseInt(day.substring(6, 8));
    }

    public static String getDayString(int year, int month, int day) {
        return year + (month < 10 ? "0" + month : String.valueOf(month)) + (day < 10 ? "0" + day : String.valueOf(day));
    }

    /** The chosen day as shown, e.g. 2026-12-16. */
    public String getChooseDayString2() {
        return String.format(java.util.Locale.US, "%d-%02d-%02d", mSelectedYear, mSelectedMonth, mSelectedDay);
    }

    /** The chosen day as the camera names it, e.g. 20261216. */
    public String getChooseDayString() {
        return getDayString(mSelectedYear, mSelectedMonth, mSelectedDay);
    }

    /** Today as the camera names it, e.g. 20261216. */
    public String getTodayString() {
        return getDayString(mCurYear, mCurMonth, mCurDay);
    }

    private java.util.TimeZone mTimeZone;

    public java.util.TimeZone getTimeZone() {
        return mTimeZone;
    }

    /** The camera's time zone: today is today there. */
    public void setTimeZone(java.util.TimeZone timeZone) {
        mTimeZone = timeZone;
        java.util.Calendar c = java.util.Calendar.getInstance(timeZone);
        mCurYear = c.get(java.util.Calendar.YEAR);
        mCurMonth = c.get(java.util.Calendar.MONTH) + 1;
        mCurDay = c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Closes the month's dialog. */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /** Today as shown, e.g. 2026-12-16. */
    public String getTodayString2() {
        return String.format(java.util.Locale.US, "%d-%02d-%02d", mCurYear, mCurMonth, mCurDay);
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        mOperateListener = listener;
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        mChooseListener = listener;
    }

    /** Whether a month's days are being asked of the camera. */
    public void setQuery(boolean query) {
        mQuery = query;
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public int getSelectedYear() {
        return mSelectedYear;
    }

    public int getSelectedMonth() {
        return mSelectedMonth;
    }

    public int getSelectedDay() {
        return mSelectedDay;
    }

    public void resetSelectCurrentDay() {
        setCurrentSelectedDay(mCurYear, mCurMonth, mCurDay);
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
    }

    /** The camera's answer: days with recordings by month key (yyyyMM); shows the month. */
    public void addUsableDays(Map<String, List<String>> days) {
        List<String> usable = days == null ? null : days.get(String.format(java.util.Locale.US, "%d%02d", mCurYear, mCurMonth));
        Calendar calendar = new Calendar(mContext);
        calendar.setMinimumWidth(mWidth);
        calendar.setOnChooseListener((year, month, day, isUnusable, row, column) -> {
            if (!isUnusable) {
                setCurrentSelectedDay(year, month, day);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
            if (mChooseListener != null) {
                mChooseListener.onSingleChoose(year, month, day, isUnusable, row, column);
            }
        });
        calendar.showMonth(mCurYear, mCurMonth, usable);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(mContext);
        mDialog.setContentView(calendar);
        mDialog.setOnCancelListener(d -> {
            if (mOperateListener != null) {
                mOperateListener.cancel();
            }
        });
        mDialog.show();
    }
}
