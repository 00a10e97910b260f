/*
 * Drives the system vibrator, mapping a strength name onto a one-shot amplitude, or using the
 * plain duration vibration when no name is given.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager.utils;

import android.Manifest;
import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

/**
 * 震动工具类，该类用于调用手机震动功能，小程序开发者需要结合功能中设置该功能的开关
 *
 */
public class ThingPhoneVibrateUtils {

    /**
     * -1 equals VibrationEffect.DEFAULT_AMPLITUDE, so the light level uses the device's default
     * strength; the other two values lie in the 1..255 amplitude range.
     */
    public static final int LIGHT = -1;
    public static final int MEDIUM = 192;
    public static final int STRONG = 255;

    /**
     * 根据震动类型和时长来调用手机震动
     *
     * @param context  当前上下文
     * @param type     震动类型，可选择轻、中、重三种类型
     * @param mseconds 震动时长，单位为ms
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(Context context, String type, long mseconds) {
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // A null or empty type skips the amplitude mapping and calls vibrate(long). Any other type
        // that is neither "heavy" nor "medium", such as "light", keeps LIGHT.
        if (!TextUtils.isEmpty(type)) {
            int level = LIGHT;
            switch (type) {
                case "heavy":
                    level = STRONG;
                    break;
                case "medium":
                    level = MEDIUM;
                    break;
                default:
                    break;
            }
            vibrator.vibrate(VibrationEffect.createOneShot(mseconds, level));
        } else {
            vibrator.vibrate(mseconds);
        }
    }

    /**
     * 根据时长来调用手机震动
     *
     * @param context  当前上下文
     * @param mseconds 震动时长，单位为ms
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(Context context, long mseconds) {
        vibrate(context, null, mseconds);
    }

}
