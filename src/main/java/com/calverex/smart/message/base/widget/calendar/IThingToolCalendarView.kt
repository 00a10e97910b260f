package com.calverex.smart.message.base.widget.calendar

/**
 * The settings of the calendar view, each returning the view for chaining.
 */
interface IThingToolCalendarView {
    fun isSingleDateOnly(isSingleDateOnly: Boolean): ThingToolCalendarView
    fun isEnablePreviousDay(isEnablePreviousDay: Boolean): ThingToolCalendarView
    fun isEnableAfterDay(isEnableAfterDay: Boolean): ThingToolCalendarView
    fun isShowTime(isShowTime: Boolean): ThingToolCalendarView
    fun isAllowSameDay(isAllowSameDay: Boolean): ThingToolCalendarView
    fun setStartDateTag(startDateTag: String): ThingToolCalendarView
    fun setEndDateTag(endDateTag: String): ThingToolCalendarView
    fun setLeastDaysNum(leastDaysNum: Int): ThingToolCalendarView
    fun setMostDaysNum(mostDaysNum: Int): ThingToolCalendarView
    fun isShowTag(isShowTag: Boolean): ThingToolCalendarView
    fun setOneDayTag(oneDayTag: String): ThingToolCalendarView
    fun setDefaultTag(defaultTag: String): ThingToolCalendarView
    fun setActivateTag(activateTag: String): ThingToolCalendarView
    fun isEndDataCanBeBusyDay(isEndDataCanBeBusyDay: Boolean): ThingToolCalendarView
    fun setTotalDaysTag(totalDaysTag: String): ThingToolCalendarView
    fun isBusyDayCanSelect(isBusyDayCanSelect: Boolean): ThingToolCalendarView
    fun setOnDaySelectedListener(listener: OnCalendarSelectedListener): ThingToolCalendarView
    fun setOnDayScrolledListener(listener: OnCalendarScrolledListener): ThingToolCalendarView
}
