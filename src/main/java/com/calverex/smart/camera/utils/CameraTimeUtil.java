package com.calverex.smart.camera.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Time texts of the camera screens.
 */
public final class CameraTimeUtil {

    private CameraTimeUtil() {
    }

    /** A month or day number as two digits, e.g. 3 -> "03". */
    public static String formatCalender(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** A time of the playback ruler (seconds) as HH:mm:ss. */
    public static String timeFormat(long seconds) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /** The camera's time zone (the device's, else the phone's): its days run in that zone. */
    public static TimeZone getTimeZone(String devId) {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (bean != null && bean.getTimezoneId() != null && !bean.getTimezoneId().isEmpty()) {
            return TimeZone.getTimeZone(bean.getTimezoneId());
        }
        return TimeZone.getDefault();
    }

    /** A time (milliseconds) as text of the pattern, in the phone's time zone. */
    public static String parseDateToString(long millis, String pattern) {
        return parseDateToString(millis, pattern, TimeZone.getDefault());
    }

    /** A time (milliseconds) as text of the pattern, in the given time zone. */
    public static String parseDateToString(long millis, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /** A time (milliseconds) as the video's on-screen date and time, in the camera's time zone. */
    public static String timeYMDHMSFormat(long millis, String devId) {
        return parseDateToString(millis, "yyyy-MM-dd HH:mm:ss", getTimeZone(devId));
    }

    /** A date written in the pattern as milliseconds in the time zone (0 when it can't be read). */
    public static long dateToStemp(String date, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        try {
            return format.parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** A time of day as the phone shows it ("18:05", or "6:05 PM" in 12-hour form); "" when unset (-1). */
    public static String timeTranslateAMPM(int hour, int minute, Context context) {
        if (hour < 0 || minute < 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        String pattern = android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** A time (milliseconds) as hours and minutes in the camera's time zone, in the phone's 12 or 24-hour form. */
    public static String timeHMFormat(long millis, String devId) {
        return parseDateToString(millis, is24hoursModel() ? "HH:mm" : "hh:mm", getTimeZone(devId));
    }

    /** Whether a time (milliseconds) is before or after noon in the camera's time zone, in the context's language. */
    public static String timeAMPM(long millis, android.content.Context context, String devId) {
        SimpleDateFormat format = new SimpleDateFormat("a", context.getResources().getConfiguration().locale);
        format.setTimeZone(getTimeZone(devId));
        return format.format(new Date(millis));
    }

    /** Whether the phone shows times in 24-hour form. */
    public static boolean is24hoursModel() {
        return android.text.format.DateFormat.is24HourFormat(AppUtils.getContext());
    }

    /** A time text in the pattern as a date (null when it can't be read). */
    public static Date parse(String text, String pattern) {
        try {
            return text == null ? null : new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** Whether the first time is not before the second (or either is missing): an end that does not follow its start. */
    public static boolean compareDate(Date first, Date second) {
        return first == null || second == null || !first.before(second);
    }
}
