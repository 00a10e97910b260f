/*
 * Static date helpers for a calendar widget. They check whether a Date falls on the current day,
 * and format a Date or epoch-millisecond value as clock time, weekday, year/month/day or a
 * localized morning/afternoon label. They also parse year/month/day text, count days between two
 * Dates, and move a Date by days or to a month boundary. Each call builds its own Calendar or
 * SimpleDateFormat, so no formatter is shared between calls or threads. All calendar fields follow
 * the device's default time zone.
 */
package com.calverex.smart.message.base.widget.calendar;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.message.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * Both the year and the day-of-year must match the current time, so the same calendar day in
     * another year is rejected.
     */
    public static boolean IsToday(Date day) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(day);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))){
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0){
                return true;
            }

        }
        return false;
    }
    /**
     根据规定的时间格式把Long型时间格式化，失败时返回null
     */
    public static String formatDate(long when, String fmt, Locale local){

        DateFormat formatter = new SimpleDateFormat(fmt, local);
        String ret;
        try{
            ret = formatter.format(new Date(when));
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * 把时间格式转换为小时和分钟
     */
    public static String formatDateHM(Date date) {
        // "hh" is the 12-hour clock, so 14:05 becomes "02:05"; getDateAmPm supplies the half of
        // the day.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm", Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * 把时间格式转换为星期几
     */
    public static String getWeekDay(long time) {
        Date date = new Date(time);
        // No locale is passed, so the full weekday name follows the device's default language.
        SimpleDateFormat noFormat = new SimpleDateFormat("EEEE");
        return noFormat.format(date);
    }


    /**
     * 把时间格式转换化为时间
     */
    public static String formatDateYMD(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return formatter.format(date);
    }

    public static String getDateAmPm(Context context, Date date) {
        String am;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int amPm = calendar.get(Calendar.AM_PM); // 0 上午 1 下午

        // The empty default is reached only for a value other than Calendar.AM or Calendar.PM.
        switch (amPm) {
            case Calendar.AM:
                am = context.getString(R.string.thing_ui_tool_clanedar_calendar_day_am);

                break;
            case Calendar.PM:

                am = context.getString(R.string.thing_ui_tool_clanedar_calendar_day_pm);
                break;
            default:

                am = "";
                break;
        }

        return am;
    }

    /**
     * 把时间格式转换化为时间
     */
    public static Date parseDateYMD(String content) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        try {
            // The result is midnight of the parsed day in the default time zone. Unparseable text
            // is logged and null is returned.
            return formatter.parse(content);
        } catch (ParseException e) {
            L.d(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * 获取两个时间一共间隔多少天（含首日）
     */
    public static int getDateDiff(Date day1,Date day2){
        // Elapsed milliseconds are divided by 86,400,000 and truncated toward zero, then one is
        // added. For example, two midnights two days apart give 2 + 1 = 3, and a day2 less than a
        // day away from day1 gives 1.
        long diff = day2.getTime() - day1.getTime();
        //获得两个时间一共间隔多少天
        String days = String.valueOf(diff / (1000 * 60 * 60 * 24));
        return  Integer.valueOf(days) + 1 ;
    }

    /**
     * 获取在某一天上增加天数，默认是Calendar.DATE
     */
    public static Date getDayAfterDays(Date currentDay,int addCountDays)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDay);
        // Calendar.add carries into month and year, so adding 1 to a month's last day gives the
        // next month's first day. A negative count moves backwards.
        calendar.add(Calendar.DATE, addCountDays);
        return calendar.getTime();
    }

    /**
     * 获得两个日期之间共多少天
     */
    public static int getDayCount(Date beginDate, Date endDate) {
        Calendar startDate = new GregorianCalendar();
        Calendar endCalender = new GregorianCalendar();
        startDate.setTime(beginDate);
        endCalender.setTime(endDate);
        // Uses the same truncating division as getDateDiff but without the extra day, so two
        // midnights two days apart give 2.
        return  Integer.valueOf( String.valueOf((endCalender.getTimeInMillis() - startDate.getTimeInMillis()) / (1000 * 60 * 60 * 24)) );
    }

    /**
     * 获取某年某月的第一天
     */
    public static Date getFirstDayDateOfMonth(Date currentDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDay);
        int firstDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, firstDay);
        return calendar.getTime();
    }

    /**
     * 获取某年某月的最后一天
     */
    public static Date getLastDayOfMonth(Date currentDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDay);
        // getActualMaximum reflects the month's real length, including 29 for a leap-year
        // February. The time of day is kept.
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, lastDay);
        return calendar.getTime();
    }

    /**
     *  获取滚动若干月后那一月的第一天
     */
    public static Date getLastDayOfMonthAfterMonths(Date currentDay, int addMonths) {
        // Starting from the first day keeps the month shift from clamping. Adding one month to the
        // 31st would otherwise land on a shorter month's last day; here the result is the first
        // day of the target month, with the original time of day.
        Date firstDay = getFirstDayDateOfMonth(currentDay);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(firstDay);
        calendar.add(Calendar.MONTH, addMonths);
        return calendar.getTime();
    }

}
