package com.calverex.smart.ipc.panel.api.playback.bean;

/** A recorded day in the day list, and whether it is the chosen one. */
public class PlayBackDateBean {
    public enum STATUS {
        SELECT, UN_SELECT
    }

    private final String year;
    private final String month;
    private final String day;
    private STATUS status = STATUS.UN_SELECT;

    public PlayBackDateBean(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    /** yyyy-MM-dd, as the chosen day is shown. */
    public String getYMDString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
    }

    /** Month and day joined by the separator, e.g. 12.18. */
    public String getMonthAndDay(String separator) {
        return String.format(java.util.Locale.US, "%02d%s%02d", Integer.parseInt(month), separator, Integer.parseInt(day));
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
