package com.calverex.smart.message.base.widget.calendar;

import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay;

import java.util.List;

/**
 * What the day picker tells its owner: a day picked, a range picked, or a pick refused.
 */
public interface DatePickerController {
    enum FailEven {
        CONTAIN_NO_SELECTED,
        NO_REACH_LEAST_DAYS,
        NO_REACH_MOST_DAYS
    }

    void onDayOfMonthSelected(CalendarDay calendarDay);

    void onDateRangeSelected(List<CalendarDay> selectedDays);

    void alertSelectedFail(FailEven even);
}
