/*
 * Captures a snapshot of screen metrics for the mini app: screen width and height from
 * GZLMiniAppUtil, navbar and tabbar heights from dimension resources, and the status bar height,
 * each passed through DPUtils.px2dip, plus the display density and an orientation string. Every
 * value is fixed in the constructor. Only orientation is non-final, and it stays "portrait" when
 * the system configuration is unavailable. The three constructors differ only in how the screen
 * size is requested.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;

public class DeviceInfo {
    private final int screenWidth;
    private final int screenHeight;
    private String orientation = "portrait";
    private final int navbarHeight;
    private final int tabbarHeight;
    private final int statusHeight;
    private final float pixelRatio;

    public DeviceInfo(Context context) {
        this(context, false);
    }

    /**
     * 构建DeviceInfo对象
     * @param context 上下文
     * @param isPad 是否是Pad
     */
    public DeviceInfo(Context context, boolean isPad) {
        // screenSize[0] is taken as the width and screenSize[1] as the height; the isPad flag is
        // forwarded so the utility can size for a pad layout.
        int[] screenSize = GZLMiniAppUtil.getScreenWHDp(context, isPad);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        navbarHeight =
                DPUtils.px2dip(context, context.getResources().getDimensionPixelSize(R.dimen.mini_app_navbar_height));
        tabbarHeight =
                DPUtils.px2dip(context, context.getResources().getDimensionPixelSize(R.dimen.mini_app_tabbar_height));
        // 如果是Pad 则值为statusBar的高度, 否则为0
        statusHeight = isPad
                ? DPUtils.px2dip(context, StatusBarUtil.getStatusBarHeight(context))
                : 0;
        // pixelRatio keeps the raw density factor and is not converted like the other values.
        pixelRatio = GZLMiniAppUtil.getRealDisplayMetrics(context).density;
        // Orientation comes from Resources.getSystem(), the system-wide configuration rather than
        // the passed context's, so it reflects the device and not an activity's requested
        // orientation; a non-pad device in landscape still reports "portrait".
        Configuration config = Resources.getSystem().getConfiguration();
        if (null != config) {
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = "portrait";
            } else {
                // Pad下才是横版，否则认为是竖版
                orientation = isPad ? "landscape" : "portrait";
            }
        }
    }

    /**
     * 构建DeviceInfo对象
     * @param context 上下文
     * @param isPah   是否是Pad
     * @param canAdjustScreenWidth 是否调整屏幕宽度
     */
    public DeviceInfo(Context context, boolean isPah, boolean canAdjustScreenWidth) {
        // Same steps as the two-argument constructor, except canAdjustScreenWidth is passed on to
        // the screen-size lookup and isPah acts as the pad flag.
        int[] screenSize = GZLMiniAppUtil.getScreenWHDp(context, isPah,canAdjustScreenWidth);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        navbarHeight =
                DPUtils.px2dip(context, context.getResources().getDimensionPixelSize(R.dimen.mini_app_navbar_height));
        tabbarHeight =
                DPUtils.px2dip(context, context.getResources().getDimensionPixelSize(R.dimen.mini_app_tabbar_height));
        // 如果是Pad 则值为statusBar的高度, 否则为0
        statusHeight = isPah
                ? DPUtils.px2dip(context, StatusBarUtil.getStatusBarHeight(context))
                : 0;
        pixelRatio = GZLMiniAppUtil.getRealDisplayMetrics(context).density;
        Configuration config = Resources.getSystem().getConfiguration();
        if (null != config) {
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = "portrait";
            } else {
                // Pad下才是横版，否则认为是竖版
                orientation = isPah ? "landscape" : "portrait";
            }
        }
    }

    public int getNavbarHeight() {
        return navbarHeight;
    }

    public String getOrientation() {
        return orientation;
    }

    public float getPixelRatio() {
        return pixelRatio;
    }

    public String getPlatform() {
        return "android";
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getStatusHeight() {
        return statusHeight;
    }

    public int getTabbarHeight() {
        return tabbarHeight;
    }
}
