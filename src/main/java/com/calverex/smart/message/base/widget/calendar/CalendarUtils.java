package com.calverex.smart.message.base.widget.calendar;

import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay;

import java.util.Date;
import java.util.List;

public class CalendarUtils {
    /**
     * Whether one of the special days lies between start and end, both days included.
     */
    public static boolean isContainSpecialDays(Date start, Date end, List<CalendarDay> specialDays) {
        if (specialDays == null || specialDays.isEmpty()) {
            return false;
        }
        CalendarDay first = new CalendarDay(start.getTime());
        CalendarDay last = new CalendarDay(end.getTime());
        for (CalendarDay day : specialDays) {
            if (day.compareTo(first) >= 0 && day.compareTo(last) <= 0) {
                return true;
            }
        }
        return false;
    }
}
