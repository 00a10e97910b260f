package com.calverex.smart.message.base.widget.calendar.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the day picker shows: the months from (yearStart, monthStart) on, which days can be
 * picked, and the selected days.
 */
public class DataModel {
    private int yearStart;
    private int monthStart;
    private int monthCount;
    private String defaultTag;
    private String activateTag;
    private String startDateTag;
    private String endDateTag;
    private boolean displayTag;
    private int leastDaysNum;
    private int mostDaysNum;
    private boolean singleDateOnly;
    private boolean busyDayCanSelect;
    private List<CalendarDay> busyDays = new ArrayList<>();
    private List<CalendarDay> emptyDays = new ArrayList<>();
    private List<SelectedDays<CalendarDay>> busyDaysList = new ArrayList<>();
    private SelectedDays<CalendarDay> selectedDays;
    private boolean showTime;
    private boolean allowSameDay;
    private boolean enablePreviousDay;
    private boolean enableAfterDay;
    private boolean endDataCanBeBusyDay;

    public int getYearStart() { return yearStart; }
    public void setYearStart(int yearStart) { this.yearStart = yearStart; }
    public int getMonthStart() { return monthStart; }
    public void setMonthStart(int monthStart) { this.monthStart = monthStart; }
    public int getMonthCount() { return monthCount; }
    public void setMonthCount(int monthCount) { this.monthCount = monthCount; }
    public String getDefaultTag() { return defaultTag; }
    public void setDefaultTag(String defaultTag) { this.defaultTag = defaultTag; }
    public String getActivateTag() { return activateTag; }
    public void setActivateTag(String activateTag) { this.activateTag = activateTag; }
    public String getStartDateTag() { return startDateTag; }
    public void setStartDateTag(String startDateTag) { this.startDateTag = startDateTag; }
    public String getEndDateTag() { return endDateTag; }
    public void setEndDateTag(String endDateTag) { this.endDateTag = endDateTag; }
    public boolean isDisplayTag() { return displayTag; }
    public void setDisplayTag(boolean displayTag) { this.displayTag = displayTag; }
    public int getLeastDaysNum() { return leastDaysNum; }
    public void setLeastDaysNum(int leastDaysNum) { this.leastDaysNum = leastDaysNum; }
    public int getMostDaysNum() { return mostDaysNum; }
    public void setMostDaysNum(int mostDaysNum) { this.mostDaysNum = mostDaysNum; }
    public boolean isSingleDateOnly() { return singleDateOnly; }
    public void setSingleDateOnly(boolean singleDateOnly) { this.singleDateOnly = singleDateOnly; }
    public boolean isBusyDayCanSelect() { return busyDayCanSelect; }
    public void setBusyDayCanSelect(boolean busyDayCanSelect) { this.busyDayCanSelect = busyDayCanSelect; }
    public List<CalendarDay> getBusyDays() { return busyDays; }
    public void setBusyDays(List<CalendarDay> busyDays) { this.busyDays = busyDays; }
    public List<CalendarDay> getEmptyDays() { return emptyDays; }
    public void setEmptyDays(List<CalendarDay> emptyDays) { this.emptyDays = emptyDays; }
    public List<SelectedDays<CalendarDay>> getBusyDaysList() { return busyDaysList; }
    public void setBusyDaysList(List<SelectedDays<CalendarDay>> busyDaysList) { this.busyDaysList = busyDaysList; }
    public SelectedDays<CalendarDay> getSelectedDays() { return selectedDays; }
    public void setSelectedDays(SelectedDays<CalendarDay> selectedDays) { this.selectedDays = selectedDays; }
    public boolean isShowTime() { return showTime; }
    public void setShowTime(boolean showTime) { this.showTime = showTime; }
    public boolean isAllowSameDay() { return allowSameDay; }
    public void setAllowSameDay(boolean allowSameDay) { this.allowSameDay = allowSameDay; }
    public boolean isEnablePreviousDay() { return enablePreviousDay; }
    public void setEnablePreviousDay(boolean enablePreviousDay) { this.enablePreviousDay = enablePreviousDay; }
    public boolean isEnableAfterDay() { return enableAfterDay; }
    public void setEnableAfterDay(boolean enableAfterDay) { this.enableAfterDay = enableAfterDay; }
    public boolean isEndDataCanBeBusyDay() { return endDataCanBeBusyDay; }
    public void setEndDataCanBeBusyDay(boolean endDataCanBeBusyDay) { this.endDataCanBeBusyDay = endDataCanBeBusyDay; }
}
