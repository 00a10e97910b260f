/*
 * Converts dp to pixels from the system display density, reads the default display's size in
 * pixels, and looks up the status bar height from the platform dimension resource.
 */
package com.calverex.smart.camera.utils.chaos;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 显示相关的工具类</p>
 */
public final class DensityUtil {


    /**
     * Added before the int cast so the result rounds to nearest. 10 dp at density 2.75 is 27.5,
     * plus 0.5 is 28.0, giving 28 rather than 27.
     */
    private static final float DIFF = 0.5F;

    private DensityUtil() {
    }

    /**
     * 根据手机的分辨率dp 的单位转成为px
     *
     * @param dpValue dp
     * @return 转换为px
     */
    public static int dip2px(float dpValue) {
        // Uses the system resources, so no Context is needed.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + DIFF);
    }

    /**
     * 获取屏幕分辩率
     *
     * @param context 上下文
     * @return 分辩率
     */
    public static int[] getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int[] vals = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Index 0 holds the width and index 1 the height, both in pixels.
        vals[0] = metrics.widthPixels;
        vals[1] = metrics.heightPixels;
        return vals;
    }

    /**
     * 获取状态栏的高度
     * @param context 上下文
     * @return int
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is not found, so the height then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
