package com.calverex.smart.camera.uiview.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes of the camera screens: dp and px by the system density, the screen and status bar in
 * pixels, and the scale of the snapshot-area view against the 1920x1080 picture it marks.
 */
public final class DensityUtil {

    private static final float DIFF = 0.5F;

    private static float scaleX = 1f;
    private static float scaleY = 1f;

    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + DIFF);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + DIFF);
    }

    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The screen's width and height in pixels.
     */
    public static int[] getAreaSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static float getScaleX() {
        return scaleX;
    }

    public static void setScaleX(float scale) {
        scaleX = scale;
    }

    public static float getScaleY() {
        return scaleY;
    }

    public static void setScaleY(float scale) {
        scaleY = scale;
    }
}
