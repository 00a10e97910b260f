/*
 * Converts clock times written as hour:minute strings between 12-hour and 24-hour forms, and
 * labels an end time as today or next day. The 12-hour judgeDay converts both times with
 * twelevTo24 before the plain string comparison. That comparison orders correctly only when both
 * times are zero-padded, as twelevTo24 produces them.
 */
package com.calverex.smart.widget.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.baseuicomponents.R;

import java.util.Locale;

public class TimeTransferUtils {

    /**
     * Compares the strings, not parsed times: an end earlier than the start, such as 23:00 to
     * 06:00, reads as next day, and equal times read as today.
     */
    public static String judgeDay(Context context, String startTime, String endTime) {
        if (endTime.compareTo(startTime) < 0) {
            return context.getResources().getString(R.string.thing_base_ui_scene_next_day);
        }
        return context.getResources().getString(R.string.thing_base_ui_scene_today);
    }

    public static String judgeDay(Context context, boolean is12hTime, int startPeriod, int endPeriod, String startTime, String endTime) {
        if (is12hTime) {
            return judgeDay(context,
                    twelevTo24(startPeriod, startTime),
                    twelevTo24(endPeriod, endTime));
        } else {
            return judgeDay(context, startTime, endTime);
        }
    }


    /**
     * Period is 0 or 1 and adds 0 or 12 hours after hour 12 is turned into 0. So 12:15 gives 00:15
     * with period 0 and 12:15 with period 1, and 3:05 with period 1 gives 15:05. A time without a
     * colon gets minutes 00, and an empty time gives 00:00.
     */
    public static String twelevTo24(int period, String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] condition = time.split(":");
            int hour = Integer.parseInt(condition[0]);

            if ((period == 0 || period == 1) && TextUtils.equals(condition[0], "12")) {
                hour = 0;
            }

            String mintues = "00";
            if (condition.length == 2) {
                mintues = condition[1];
            }

            return String.format(Locale.US, "%02d", hour + period * 12) + ":" + mintues;
        }

        return "00:00";
    }


    public static String twentyfourTo12(Context context, String time) {
        String[] condition = time.split(":");
        String hour = condition[0];

        // Lexicographic check: any hour from 00 through 11 counts as the first half. "12:30" becomes
        // PM 12:30, "13:05" becomes 1:05, and "24:00" is handled below.
        if (time.compareTo("12:00") < 0) {
            if (TextUtils.equals(time, "00:00")) {
                return context.getString(R.string.thing_base_ui_timer_am) + " " + "12:00";
            }
            return context.getString(R.string.thing_base_ui_timer_am) + " " + time;
        }

        if (TextUtils.equals(time, "24:00")) {
            return context.getString(R.string.thing_base_ui_timer_pm) + " " + "12:00";
        }

        // Hours above 12 lose 12 and hour 12 stays 12; the hour is printed without padding.
        int mHour = Integer.valueOf(hour) > 12 ? Integer.valueOf(hour) - 12 : 12;
        return context.getString(R.string.thing_base_ui_timer_pm) + " " + mHour + ":" + condition[1];
    }

    /**
     * Like twentyfourTo12 without the AM or PM label. The bound 12:60 keeps every 12:xx in the
     * first branch, which only drops the hour's leading zero, so 09:05 gives 9:05 and 12:30 stays
     * 12:30. The time must contain a colon.
     */
    public static String twentyfourTo12OnlyTime(String time) {
        String[] condition = time.split(":");
        String hour = condition[0];
        String minute = condition[1];

        if (time.compareTo("12:60") < 0) {
            if (TextUtils.equals(time, "00:00")) {
                return "12:00";
            }
            return Integer.valueOf(condition[0]) + ":" + condition[1];
        }

        if (TextUtils.equals(time, "24:00")) {
            return "12:00";
        }

        int mHour = Integer.valueOf(hour) - 12;
        return mHour + ":" + minute;
    }
}
