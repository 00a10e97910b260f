/*
 * Static helpers that set an activity window's status bar colour, icon tone and layout flags,
 * measure the status and navigation bar heights, and pad the root view above the soft keyboard.
 * The colour and icon-tone entry points return early when GZLPadUtil.showAsNormalPad() is true,
 * while setPadColor and setTransparentBackground run on every device. The keyboard listener calls
 * isNavigationBarAlwaysPresent, which compares real and usable display heights using
 * getNavigationBarHeight and getStatusBarHeight. Each method works only on the Activity or Context
 * passed in, and the class's only static state is the SDK constant.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;

/**
 * 状态栏、导航栏相关的工具类
 */
public class StatusBarUtil {

    /**
     * Android 15 对应的 SDK 版本号
     */
    public static int ANDROID15_SDK_VERSION = 35;

    /**
     * 设置状态栏黑色文字、图标，
     * 主要针对浅色或者白色等淡色背景的页面
     *
     * @param activity
     */
    public static void setDarkTextMode(Activity activity, boolean isHasTransparentBackground) {
        // Dark text means isLightTextMode is false. The transparency argument is passed on, but
        // setStatusBarMode only toggles the light-status-bar bit.
        setStatusBarMode(activity, false, isHasTransparentBackground);
    }

    /**
     * 设置状态栏白色文字、图标，
     * 主要针对深色背景的页面
     *
     * @param activity Activity
     */
    public static void setLightTextMode(Activity activity, boolean isHasTransparentBackground) {
        setStatusBarMode(activity, true, isHasTransparentBackground);
    }

    /**
     * 设置状态栏全透明
     * @param activity Activity
     */
    public static void setTransparent(Activity activity) {
        // This replaces the decor view's whole visibility mask, so a light-status-bar bit set
        // earlier by setDarkTextMode is cleared. On a normal pad setColor returns early, so only
        // these layout flags take effect.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setColor(activity, Color.TRANSPARENT);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity Activity
     */
    public static void setColor(Activity activity, @ColorInt int color) {
        // When GZLPadUtil.showAsNormalPad() is true the window is left untouched. setPadColor is
        // the path that always applies the colour.
        if (GZLPadUtil.showAsNormalPad()) return;
        setPadColor(activity, color);
    }

    public static void setPadColor(Activity activity, @ColorInt int color) {
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }

        if (window == null) return;

        // The system paints the status bar colour only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // set and FLAG_TRANSLUCENT_STATUS is cleared, so both flags must change before
        // setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /**
     * 设置全透明且不侵入
     *
     * @param activity Activity
     */
    public static void setTransparentBackground(Activity activity) {
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }

        if (window == null) return;
        //透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Unlike setPadColor, this also extends the layout under the status bar and skips the pad
        // check.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏图标和文字模式
     *
     * @param activity Activity
     * @param isLightTextMode true 为白色文字和图标，false 为黑色文字和图标
     * @param isHasTransparentBackground 是否为透明背景
     */
    private static void setStatusBarMode(Activity activity, boolean isLightTextMode, boolean isHasTransparentBackground) {

        if(GZLPadUtil.showAsNormalPad()) return;

        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }

        if (window == null) return;

        // Only the light-status-bar bit changes, so layout flags set by setTransparent survive.
        // For example, LAYOUT_STABLE|LAYOUT_FULLSCREEN with dark text becomes those two flags plus
        // LIGHT_STATUS_BAR.
        int flag = window.getDecorView().getSystemUiVisibility(); // get current flag
        if (!isLightTextMode) { // set dark mode to set light status bar
            flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // use OR to add the LIGHT_STATUS_BAR flag
        } else {
            flag = flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // use AND to remove the LIGHT_STATUS_BAR flag
        }

        window.getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * 获取状态栏高度（适配所有Android版本）
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // 检查 Context 是否为 null
        if (context == null) {
            //默认值
            return 150;
        }
        // On API 30 and above this uses the top inset of all system bars from the current window
        // metrics, counted even while the bars are hidden. Older versions, or a null
        // WindowManager, fall through to the framework's status_bar_height dimen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                WindowInsets windowInsets = wm.getCurrentWindowMetrics().getWindowInsets();
                // 使用 getInsetsIgnoringVisibility 获取完整的安全区域
                Insets statusBarInsets = windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.systemBars()
                );
                return statusBarInsets.top;
            }
        }

        //通过资源名获取statusBarResourceId（不建议）
        int statusBarResourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        @SuppressLint({"DiscouragedApi", "LocalSuppress"})
        int statusBarHeight = context.getResources().getDimensionPixelSize(statusBarResourceId);
        return statusBarHeight;
    }

    /**
     * 设置InteractionsSystemWindows（将内容根视图扩展到系统装饰内）
     * @param activity Activity
     */
    public static void setFitsSystemWindows(Activity activity) {
        // Only the first child of the content frame gets the flags. If the frame has no child,
        // nothing changes.
        final ViewGroup contentViewGroup =  activity.findViewById(android.R.id.content);

        final View rootView = contentViewGroup.getChildAt(0);

        if (rootView != null) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            rootView.setFitsSystemWindows(true);
        }
    }

    /**
     * 判断是否适用 Android 15 以下的适配全面屏方案
     * @param activity Activity
     */
    public static boolean isDown35(Activity activity) {
        // This is true when either the device runs below API 35 or the app targets below it. For
        // example, device 35 with target 34 gives true; only both at 35 or above gives false.
        final int targetSdkVersion =  activity.getApplication().getApplicationInfo().targetSdkVersion;
        return Build.VERSION.SDK_INT < ANDROID15_SDK_VERSION || targetSdkVersion < ANDROID15_SDK_VERSION;
    }

    /**
     * 全面屏下根据软键盘高度设置根视图的底部填充
     * @param activity Activity
     */
    public static void setMiniAppFullScreenKeyboard(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        // Each call registers a new global-layout listener, and it re-evaluates the padding on
        // every layout pass.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getRootView().getHeight();
            // 计算键盘的估计高度
            int keypadHeight = screenHeight - r.bottom;
            // For example, with a root height of 2400 px the threshold is 360. A visible frame
            // ending at 1500 leaves 900, so the keyboard counts as open, and without a permanent
            // navigation bar the bottom padding becomes 900.
            if (keypadHeight > screenHeight * 0.15) { // 如果键盘高度超过屏幕的15%，则认为键盘是打开的
                if (isNavigationBarAlwaysPresent(activity)) {
                    // 某些设备（如部分平板）始终显示底部导航栏，此时需要减去导航栏高度
                    keypadHeight = keypadHeight - StatusBarUtil.getNavigationBarHeight(activity);
                }
                // 将键盘高度设置为根视图的底部填充
                decorView.getRootView().setPadding(0, 0, 0, keypadHeight);
            } else {
                // 键盘关闭时，移除填充
                decorView.getRootView().setPadding(0, 0, 0, 0);
            }
        });
    }

    /**
     * 获取底部导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is absent, and that case is reported as height 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * <p>
     * 有些设备始终出现导航栏
     */
    public static boolean isNavigationBarAlwaysPresent(Context context) {
        // 1. 获取导航栏高度
        int navigationBarHeight = getNavigationBarHeight(context);
        if (navigationBarHeight == 0) {
            return false;  // 如果无法检测到导航栏高度，则默认不存在
        }

        // 2. 使用 WindowManager 获取完整显示高度和可用显示高度
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the method falls through and returns false.
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point realSize = new Point();  // 完整显示高度（包括导航栏）
            Point usableSize = new Point();  // 可使用显示高度（不包括导航栏）

            display.getRealSize(realSize);
            display.getSize(usableSize);

            // 3. 比较完整高度与可用高度（可用高度应该比完整高度更小，包括状态栏高度）
            int statusBarHeight = getStatusBarHeight(context);

            // For example, real height 2400, status bar 100 and usable 2200 give 2300 against
            // 2200, so the bar counts as always present. A usable height of 2300 would give false.
            if (realSize.y - statusBarHeight != usableSize.y) {
                // 4. 如果完整高度减去状态栏高度与可用高度不一致，说明导航栏已经常驻
                return true;  // 始终存在导航栏
            }
        }

        return false;
    }
}
