package com.calverex.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.theme.ThingTheme;

import java.util.List;
import java.util.Locale;

/**
 * Screen and text helpers shared by the modules.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * The system bars in the theme's toolbar colour (B2).
     */
    public static void initSystemBarColor(Activity activity) {
        initSystemBarColor(activity, ThingTheme.INSTANCE.getB2());
    }

    /**
     * The system bars in the colour, with dark icons when it is light.
     */
    public static void initSystemBarColor(Activity activity, int color) {
        initSystemBarColor(activity, color, true, !ThingTheme.INSTANCE.isDarkColor(color));
    }

    /**
     * The status bar (and, with withNavBar, the navigation bar) in the colour; dark icons when
     * lightMode.
     */
    public static void initSystemBarColor(Activity activity, int color, boolean withNavBar, boolean lightMode) {
        if (activity == null) {
            return;
        }
        ThingBarUtils.setStatusBarColor(activity, color);
        ThingBarUtils.setStatusBarLightMode(activity, lightMode);
        if (withNavBar) {
            ThingBarUtils.setNavBarColor(activity, color);
            ThingBarUtils.setNavBarLightMode(activity, lightMode);
        }
    }

    /**
     * The days a weekly repeat runs on, from its seven flags (Sunday first, "0111110" is Monday
     * to Friday): every day, weekdays, weekend, once, or the days' names.
     */
    public static String getRepeatString(Context context, String mode) {
        if (TextUtils.isEmpty(mode) || mode.length() < 7 || "0000000".equals(mode)) {
            return context.getString(R.string.uispecs_repeat_once);
        }
        if ("1111111".equals(mode)) {
            return context.getString(R.string.uispecs_repeat_everyday);
        }
        if ("0111110".equals(mode)) {
            return context.getString(R.string.uispecs_repeat_weekdays);
        }
        if ("1000001".equals(mode)) {
            return context.getString(R.string.uispecs_repeat_weekend);
        }
        int[] days = {R.string.uispecs_week_sun, R.string.uispecs_week_mon, R.string.uispecs_week_tue,
                R.string.uispecs_week_wed, R.string.uispecs_week_thu, R.string.uispecs_week_fri,
                R.string.uispecs_week_sat};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (mode.charAt(i) == '1') {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(context.getString(days[i]));
            }
        }
        return builder.toString();
    }

    /**
     * The repeat of a list of day flags ("1" or "0", Sunday first).
     */
    public static String getRepeatString(Context context, List<String> loops) {
        StringBuilder mode = new StringBuilder();
        if (loops != null) {
            for (String loop : loops) {
                mode.append(loop);
            }
        }
        return getRepeatString(context, mode.toString());
    }

    /** Whether the device shows times in 12-hour form. */
    public static boolean isTimeMode12Hour(Context context) {
        return !android.text.format.DateFormat.is24HourFormat(context);
    }

    public static boolean isStringAllSpace(String text) {
        return text != null && text.length() > 0 && text.trim().length() == 0;
    }

    public static String formatString(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }
}
