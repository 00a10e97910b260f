package com.calverex.smart.uispecs.component.util;

import android.content.Context;

import java.util.TimeZone;

/**
 * Time texts of the UI kit's pickers: the day an end time falls on (from the widget kit's
 * TimeTransferUtils), durations split into hours, minutes and seconds, and time-zone names.
 */
public class TimeTransferUtils {

    private TimeTransferUtils() {
    }

    public static String judgeDay(Context context, String startTime, String endTime) {
        return com.calverex.smart.widget.utils.TimeTransferUtils.judgeDay(context, startTime, endTime);
    }

    public static String judgeDay(Context context, boolean is12hTime, int startPeriod, int endPeriod,
                                  String startTime, String endTime) {
        return com.calverex.smart.widget.utils.TimeTransferUtils.judgeDay(context, is12hTime, startPeriod, endPeriod,
                startTime, endTime);
    }

    public static String twelevTo24(int period, String time) {
        return com.calverex.smart.widget.utils.TimeTransferUtils.twelevTo24(period, time);
    }

    public static String twentyfourTo12OnlyTime(String time) {
        return com.calverex.smart.widget.utils.TimeTransferUtils.twentyfourTo12OnlyTime(time);
    }

    /**
     * {hours, minutes, seconds} to seconds.
     */
    public static int hmsToS(int[] hms) {
        int hours = hms.length > 0 ? hms[0] : 0;
        int minutes = hms.length > 1 ? hms[1] : 0;
        int seconds = hms.length > 2 ? hms[2] : 0;
        return hours * 3600 + minutes * 60 + seconds;
    }

    /**
     * Seconds to {hours, minutes, seconds}.
     */
    public static int[] sToHms(int seconds) {
        return new int[]{seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /**
     * The zone's short name and offset ("GMT+08:00"); the device's zone when the id is empty.
     */
    public static String displayTimeZone(String timeZoneId) {
        TimeZone zone = timeZoneId == null || timeZoneId.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
        int offsetMinutes = zone.getRawOffset() / 60000;
        int abs = Math.abs(offsetMinutes);
        return String.format(java.util.Locale.US, "GMT%s%02d:%02d", offsetMinutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }
}
