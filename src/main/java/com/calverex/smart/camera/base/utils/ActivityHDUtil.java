/*
 * Sizes and styles activity windows and chooses which activity class to launch. adaptWindow reads
 * the default display's metrics, removes the status bar height at top and bottom from the usable
 * height, and applies the resulting size to the window. makeTransparentStatus lets content draw
 * under a transparent status bar. startActivity swaps in an "HD" variant of the target class when
 * LargeScreen reports a normal pad, then delegates to IntentUtils.
 */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.camera.utils.IntentUtils;

/**
 * 空间工具类
 */
public class ActivityHDUtil {

    /**
     * 计算安全区域的size
     */
    private static int[] getSafeAreaSize(Context context, DisplayMetrics displayMetrics) {
        int[] retSize = new int[2];

        // The status bar height is subtracted twice, keeping the same margin above and below; a
        // 1920 pixel tall display with a 60 pixel status bar gives 1800.
        int safeAreaHeight = displayMetrics.heightPixels - getStatusBarHeight(context) * 2;
        int safeAreaWidth = displayMetrics.heightPixels * safeAreaHeight / displayMetrics.widthPixels;

        retSize[0] = safeAreaWidth;
        retSize[1] = safeAreaHeight;
        return retSize;
    }

    /**
     * 获取安全区域的size
     */
    public static int[] getSafeAreaSize(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return getSafeAreaSize(context, displayMetrics);
    }

    /**
     * 调整窗口，使其在安全区域内以合理的大小显示
     */
    public static void adaptWindow(Activity activity) {
        int[] safeAreaSize = getSafeAreaSize(activity);
        Window window = activity.getWindow();
        window.setLayout(safeAreaSize[0], safeAreaSize[1]);
    }

    /**
     * 获取默认显示屏的 DisplayMetrics
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        DisplayMetrics newDisplayMetrics = new DisplayMetrics();
        // The copy starts from the resource metrics so any field getMetrics leaves unset keeps a
        // value, and the resources' own object is not written to.
        newDisplayMetrics.setTo(displayMetrics);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(newDisplayMetrics);

        return newDisplayMetrics;
    }

    /**
     * 获取 statusBar 的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // The height is looked up by name among the framework's dimension resources; getIdentifier
        // returns 0 when the name is absent, and the method then returns 0.
        int resIdStatusBar = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resIdStatusBar > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resIdStatusBar);
        }
        return statusBarHeight;
    }

    public static void makeTransparentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The status bar color set next only takes effect while the window draws system bar
        // backgrounds and the translucent flag cleared above stays off.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 启动页面，大屏设备上优先启动同名加 "HD" 后缀的页面
     *
     * @param context     context
     * @param extras      extras
     * @param requestCode requestCode
     * @param cls         cls
     */
    public static void startActivity(Context context, Bundle extras, int requestCode,
                                     Class<? extends Activity> cls) {
        if (cls != null && LargeScreen.showAsNormalPad(context)) {
            try {
                // The variant is found purely by name, so Foo becomes FooHD in the same package;
                // if no such class exists the trace is printed and the original class is launched.
                Class<?> cl = Class.forName(cls.getName() + "HD");
                cls = (Class<? extends Activity>) cl;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        IntentUtils.startActivity(context, extras, requestCode, cls);
    }
}
