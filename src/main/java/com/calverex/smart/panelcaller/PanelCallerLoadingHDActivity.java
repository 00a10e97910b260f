/*
 * Landscape variant of the loading page. It reuses the parent's flow, returns its own page name,
 * uses a custom theme instead of the default orientation, and in the setLayoutParams hook resizes
 * the pre-loading layout to a computed safe area.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class PanelCallerLoadingHDActivity extends PanelCallerLoadingActivity {

    /**
     * Computes {width, height} for the loading layout: height is the screen height minus twice the
     * status bar height, and width scales the screen height by height/width in integer math. For
     * example, a 2400×1080 screen with a 60 px status bar gives height 960 and width 1080*960/2400
     * = 432. Returns null if any step throws.
     */
    public static int[] getSafeAreaSize(Context c) {
        try {
            int[] size = new int[2];
            int width, height;
            DisplayMetrics displaysMetrics = new DisplayMetrics();
            displaysMetrics.setTo(c.getResources().getDisplayMetrics());
            WindowManager windowManager = (WindowManager) c.getSystemService(WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displaysMetrics);
            width = displaysMetrics.widthPixels;
            height = displaysMetrics.heightPixels;
            height = height - getStatusBarHeight(c) * 2;
            size[0] = displaysMetrics.heightPixels * height / width;
            size[1] = height;
            return size;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 when the platform defines no status_bar_height dimension.
        int result = 0;
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void startActivity(Activity activity, Long groupId, String devId) {
        Intent intent = new Intent(activity, PanelCallerLoadingHDActivity.class);
        if (groupId != null) {
            intent.putExtra(GROUP_ID, groupId);
        }
        if (!TextUtils.isEmpty(devId)) {
            intent.putExtra(DEV_ID, devId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "PanelCallerLoadingHDActivity";
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return false;
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void setLayoutParams() {
        LinearLayout layout = findViewById(R.id.layout_pre_loading);

        int[] sizes = getSafeAreaSize(this);
        // FrameLayout params are used because they are set on layout_pre_loading, whose parent
        // must be a FrameLayout for them to take effect.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizes[0], sizes[1]);

        layout.setLayoutParams(layoutParams);
    }

}
