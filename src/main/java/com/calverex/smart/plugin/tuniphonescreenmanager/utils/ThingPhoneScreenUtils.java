/*
 * Static helpers that read and change the brightness override and the keep-screen-on flag of one
 * activity's window; they change only that window, never the system settings.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager.utils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * 手机屏幕工具类，该类用于获取屏幕亮度，设置屏幕常亮以及设置屏幕亮度等操作，需要在主线程或者UI界面调用
 *
 */
public class ThingPhoneScreenUtils {

    /**
     * 获取屏幕亮度
     *
     * @param activity 当前activity实例
     * @return 返回值范围在[0.0, 1.0]，如果返回-1.0，表示取出系统设置的屏幕亮度
     */
    @FloatRange
    public static float getScreenBrightness(@NonNull Activity activity) {
        // screenBrightness here is the per-window override, not the system brightness value.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        return params.screenBrightness;
    }

    /**
     * 清除屏幕常亮
     *
     * @param activity 当前activity实例
     */
    public static void offScreenKeepLight(@NonNull Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 设置屏幕亮度
     *
     * @param activity         当前activity实例
     * @param screenBrightness 设置的屏幕亮度，范围在[0.0, 1.0]
     */
    public static void setScreenBrightness(@NonNull Activity activity, @FloatRange float screenBrightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();

        params.screenBrightness = screenBrightness;
        // The attributes must be written back with setAttributes for the new brightness to take
        // effect; changing the fetched object alone does not update the window.
        activity.getWindow().setAttributes(params);
    }

    /**
     * 设置屏幕常亮
     *
     * @param activity 当前activity实例
     */
    public static void setScreenKeepLight(@NonNull Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
