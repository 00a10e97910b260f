package com.calverex.smart.message.base.widget.calendar.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar (year, month 0-11, day of month), ordered by date.
 */
public class CalendarDay implements Comparable<CalendarDay> {
    public int year;
    public int month;
    public int day;

    public CalendarDay(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDay(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The start of this day in local time.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    @Override
    public int compareTo(CalendarDay other) {
        if (year != other.year) return Integer.compare(year, other.year);
        if (month != other.month) return Integer.compare(month, other.month);
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }
}
