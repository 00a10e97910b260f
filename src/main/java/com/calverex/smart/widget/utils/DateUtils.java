/*
 * Builds the nested year, month and day lists behind a date picker from a request bean's start and
 * end dates and unit suffixes, plus helpers for the current date and for month lengths. getData
 * parses the range with getConfigData and expands the years with getYearList. For each year and
 * month it then picks a trimmed or full month and day list from the set and get helpers, which
 * return numbers as unpadded strings. Current year, month and day are read fresh from the system
 * clock on each call.
 */
package com.calverex.smart.widget.utils;

import android.text.TextUtils;

import com.calverex.smart.widget.bean.ThingPickerDateBean;
import com.calverex.smart.widget.bean.ThingPickerDateDaysBean;
import com.calverex.smart.widget.bean.ThingPickerDateListBean;
import com.calverex.smart.widget.bean.ThingPickerDateMonthBean;
import com.calverex.smart.widget.bean.ThingPickerDateYearBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DateUtils {

    private static final String SPLIT = "-";

    /**
     * Fallback list of 50 years counting down from the current year, so with current year Y it
     * holds Y, Y-1 down to Y-49.
     */
    private static String[] getYearList() {
        String[] dateList = new String[50];
        int year = getYear();
        for (int i = 0; i < dateList.length; i++) {
            dateList[i] = String.valueOf(year - i);
        }
        return dateList;
    }

    /**
     * Lists years inclusive, in the direction from startYear to endYear; start Y+10 and end Y-10
     * gives 21 entries counting down. A zero in either bound, as left by a failed parse, switches
     * to the 50-year fallback.
     */
    private static String[] getYearList(int startYear, int endYear) {
        if (startYear == 0 || endYear == 0) {
            return getYearList();
        }
        String[] dateList;
        if (startYear > endYear) {
            dateList = new String[startYear - endYear + 1];
            for (int i = 0; i < dateList.length; i++) {
                dateList[i] = String.valueOf(startYear - i);
            }
        } else {
            dateList = new String[endYear - startYear + 1];
            for (int i = 0; i < dateList.length; i++) {
                dateList[i] = String.valueOf(startYear + i);
            }
        }
        return dateList;
    }

    public static class PickerDateConfig {
        public int startYear, startMonth, startDay;
        public int endYear, endMonth, endDay;
    }

    /**
     * Expects both dates as year-month-day numbers joined by hyphens. If parsing throws, fields
     * read before the failure keep their values and the rest stay 0. An empty start or end date
     * uses the default instead, where the start year is later than the end year.
     */
    private static PickerDateConfig getConfigData(String startDate, String endDate) {
        PickerDateConfig config = new PickerDateConfig();
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            // 默认范围：当前年份后10年至前10年
            config.startYear = getYear() + 10;
            config.startMonth = 1;
            config.startDay = 1;
            config.endYear = getYear() - 10;
            config.endMonth = 12;
            config.endDay = 31;
        } else {
            try {
                String[] start = startDate.split(SPLIT);
                config.startYear = Integer.parseInt(start[0]);
                config.startMonth = Integer.parseInt(start[1]);
                config.startDay = Integer.parseInt(start[2]);
                String[] end = endDate.split(SPLIT);
                config.endYear = Integer.parseInt(end[0]);
                config.endMonth = Integer.parseInt(end[1]);
                config.endDay = Integer.parseInt(end[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * 对数据进行处理
     */
    public static ThingPickerDateListBean getData(ThingPickerDateBean bean) {
        if (bean == null) {
            return null;
        }

        PickerDateConfig config = getConfigData(bean.startDate, bean.endDate);

        String[] yearList = getYearList(config.startYear, config.endYear);

        ThingPickerDateListBean date = new ThingPickerDateListBean();
        List<ThingPickerDateYearBean> yearBeans = new ArrayList<>();

        // year
        for (int i = 0; i < yearList.length; i++) {
            ThingPickerDateYearBean year = new ThingPickerDateYearBean();
            // Only the display name gets the unit suffix; the value stays a bare number, which the
            // full-month branch below parses back with Integer.parseInt.
            if (TextUtils.isEmpty(bean.yearUnit)) {
                year.yearName = yearList[i];
            } else {
                year.yearName = yearList[i] + bean.yearUnit;
            }
            year.yearValue = yearList[i];

            String[] monthList;
            // Only the first year is cut to start at startMonth, and only the last year is cut to
            // end at endMonth. With a single year, this branch wins, so that year runs from
            // startMonth to endMonth.
            if (i == 0) {
                monthList = setStartMonthList(config.startMonth);
                // Example for a one-year range with startMonth 3 and endMonth 5: setStartMonthList
                // gives the ten months 3 to 12, and the copy keeps min(10, 5-3+1) = 3 entries, 3,
                // 4 and 5.
                if (yearList.length == 1 && config.endMonth >= config.startMonth) {
                    monthList = Arrays.copyOf(monthList, Math.min(monthList.length, config.endMonth - config.startMonth + 1));
                }
            } else if (i == yearList.length - 1) {
                monthList = setEndMonthList(config.endMonth);
            } else {
                monthList = getMonthList();
            }

            // month
            List<ThingPickerDateMonthBean> monthBeans = new ArrayList<>();
            for (int s = 0; s < monthList.length; s++) {
                ThingPickerDateMonthBean month = new ThingPickerDateMonthBean();
                if (TextUtils.isEmpty(bean.monthUnit)) {
                    month.monthName = monthList[s];
                } else {
                    month.monthName = monthList[s] + bean.monthUnit;
                }
                month.monthValue = monthList[s];

                String[] daysList;

                // Days follow the same rule as months: only the first month of the first year
                // starts at startDay, and only the last month of the last year ends at endDay. All
                // others run the whole month for that year, so February follows the leap rule.
                if (i == 0 && s == 0) {
                    daysList = setStartDayList(config.startYear, config.startMonth, config.startDay);
                    // Trimming to endDay happens only when the range sits in one month of one
                    // year; with startDay 10 and endDay 20 in a 31-day month, the 22 days 10 to 31
                    // are cut to min(22, 11) = 11, days 10 to 20.
                    if (i == yearList.length - 1 && monthList.length == 1
                            && config.endMonth == config.startMonth && config.endDay >= config.startDay) {
                        daysList = Arrays.copyOf(daysList, Math.min(daysList.length, config.endDay - config.startDay + 1));
                    }
                } else if (i == yearList.length - 1 && s == (monthList.length - 1)) {
                    daysList = setEndDayList(config.endYear, config.endMonth, config.endDay);
                } else {
                    daysList = getDayList(Integer.parseInt(year.yearValue), Integer.parseInt(month.monthValue));
                }

                // days
                List<ThingPickerDateDaysBean> dayList = new ArrayList<>();
                for (int d = 0; d < daysList.length; d++) {
                    ThingPickerDateDaysBean day = new ThingPickerDateDaysBean();
                    if (TextUtils.isEmpty(bean.dayUnit)) {
                        day.dayName = daysList[d];
                    } else {
                        day.dayName = daysList[d] + bean.dayUnit;
                    }
                    day.dayValue = daysList[d];
                    dayList.add(day);
                }
                month.daysList = dayList;
                monthBeans.add(month);
            }
            year.monthList = monthBeans;
            yearBeans.add(year);
        }
        date.yearList = yearBeans;
        return date;
    }

    /**
     * Formats the current time with a new SimpleDateFormat in the default time zone and parses the
     * two-digit day back to an int, so the fifth day gives 5.
     */
    public static int getDay() {
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("dd");
        return Integer.parseInt(df.format(date));
    }

    private static String[] getDayList(int year, int month) {
        int days = getDays(year, month);
        String[] date = new String[days];
        for (int i = 0; i < date.length; i++) {
            date[i] = String.valueOf(i + 1);
        }
        return date;

    }

    /**
     * Gives the month length for month numbers 1 to 12 and 0 for any other number.
     */
    public static int getDays(int year, int month) {
        int mActMonth = 0;
        boolean isLeapyear = (isLeap(year)) ? true : false; // 检查是否为闰年
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                mActMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                mActMonth = 30;
                break;
            case 2:
                mActMonth = isLeapyear ? 29 : 28;
                break;
        }
        return mActMonth;
    }

    public static int getMonth() {
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("MM");
        return Integer.parseInt(df.format(date));
    }

    private static String[] getMonthList() {
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = String.valueOf(i + 1);
        }
        return months;
    }

    /**
     * Picks the initial selection as the hyphen-split parts of startDate, else of endDate, else
     * the current year, month and day. Split parts keep any zero padding from the input, while the
     * current-date parts have none. The array of three nulls comes back only if the split throws.
     */
    public static String[] getSelectDate(String startDate, String endDate) {

        String[] date = new String[3];
        if (!TextUtils.isEmpty(startDate)) {
            try {
                return startDate.split(SPLIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return date;
        } else if (!TextUtils.isEmpty(endDate)) {
            try {
                return endDate.split(SPLIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return date;
        }
        date[0] = String.valueOf(getYear());
        date[1] = String.valueOf(getMonth());
        date[2] = String.valueOf(getDay());
        return date;
    }

    public static int getYear() {
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("yyyy");
        return Integer.parseInt(df.format(date));
    }

    /**
     * Gregorian leap rule: a year divisible by 400 is leap, any other year divisible by 100 is
     * not, and the rest are leap when divisible by 4; so 400 and 104 are leap while 100 is not.
     */
    private static boolean isLeap(int year) {
        boolean leap = false;
        if (year % 100 == 0 && year % 400 == 0) {
            leap = true;
        } else if (year % 100 != 0 && year % 4 == 0) {
            leap = true;
        }
        return leap;
    }

    /**
     * Days 1 to endDay, with endDay clamped to the month length, so endDay 31 in a 30-day month
     * gives 1 to 30.
     */
    private static String[] setEndDayList(int endYear, int endMonth, int endDay) {
        int days = getDays(endYear, endMonth);
        if (days < endDay) {
            endDay = days;
        }
        String[] date = new String[endDay];
        for (int i = 0; i < date.length; i++) {
            date[i] = String.valueOf(i + 1);
        }
        return date;
    }

    /**
     * Months 1 to endMonth, so endMonth 4 gives 1, 2, 3, 4.
     */
    private static String[] setEndMonthList(int endMonth) {
        String[] date = new String[endMonth];
        for (int i = 0; i < date.length; i++) {
            date[i] = String.valueOf(i + 1);
        }
        return date;
    }

    /**
     * Days from startDay to the end of the month, count = month length - startDay + 1; startDay 28
     * in a 30-day month gives 28, 29, 30.
     */
    private static String[] setStartDayList(int startYear, int startMonth, int startDay) {
        String[] date = new String[getDays(startYear, startMonth) - startDay + 1];
        for (int i = 0; i < date.length; i++) {
            date[i] = String.valueOf(i + startDay);
        }
        return date;
    }

    /**
     * Months from startMonth to 12, count = 13 - startMonth, so startMonth 3 gives ten entries, 3
     * to 12.
     */
    private static String[] setStartMonthList(int startMonth) {
        String[] date = new String[13 - startMonth];
        for (int i = 0; i < date.length; i++) {
            date[i] = String.valueOf(i + startMonth);
        }
        return date;
    }
}
