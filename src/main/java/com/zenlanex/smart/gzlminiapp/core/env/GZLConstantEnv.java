/*
 * Process-wide holder for the mini app's environment objects: a lazily created singleton that
 * keeps one SystemInfo, DeviceInfo and SafeInsets, plus the last computed capsule button
 * rectangle. initEnv must run before getSystemInfo, getSafeInsets or initSafeInsets return
 * anything useful; until then they return null or do nothing. getDeviceInfo instead builds its own
 * DeviceInfo from the application context on first use. The capsule rectangle is computed in
 * pixels from dimension resources and converted afterwards.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;

/**
 * 小程序常量
 */

public class GZLConstantEnv {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile GZLConstantEnv INSTANCE = null;
    private SystemInfo systemInfo;
    private DeviceInfo deviceInfo;
    private SafeInsets safeInsets;
    private boolean isInit = false;

    private GZLConstantEnv() {}

    public static GZLConstantEnv getInstance() {
        if (INSTANCE == null) {
            synchronized (GZLConstantEnv.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GZLConstantEnv();
                }
            }
        }
        return INSTANCE;
    }

    private CapsuleButtonRect capsuleButtonRect;

    /**
     * Builds the rectangle in pixels, then converts every field through DPUtils.px2dip. Example
     * with made-up sizes: width 1080, right margin 24 and button width 174 give left 882 and right
     * 1056; status 72 plus top margin 12 gives top 84; button height 60 plus 2×4 padding gives
     * height 68 and bottom 152. A null context returns the rectangle cached by the last successful
     * call, or null if none has run.
     */
    public CapsuleButtonRect getCapsuleButtonRect(Context context, boolean isPad) {
        if (context != null) {
            CapsuleButtonRect capsuleButtonRect = new CapsuleButtonRect();
            int[] wh = GZLMiniAppUtil.getScreenWHPx(context, isPad);
            // Without a screen size, a default rectangle is returned and the cached one is left
            // unchanged.
            if (wh == null) {
                return capsuleButtonRect;
            }
            int screenWidth = wh[0];
            // Only an Activity exposes a requested orientation; when it asks for landscape, wh[1]
            // becomes the width the button is aligned against.
            if ((context instanceof Activity)) {
                int orientation = ((Activity) context).getRequestedOrientation();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    screenWidth = wh[1];
                }
            }
            // 普通Pad展示时为0, 否则为statusBar的高度
            int statusHeight = GZLPadUtil.showAsNormalPad()
                    ? 0
                    : StatusBarUtil.getStatusBarHeight(context);
            int padding1 =
                    context.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_margin_1);
            int capsuleButtonTopMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_margin_ver);
            int capsuleButtonRightMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_margin_hor);
            int capsuleButtonWidth =
                    context.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_width);
            int capsuleButtonHeight =
                    context.getResources().getDimensionPixelSize(R.dimen.miniapp_caps_height)
                            + padding1 * 2;

            capsuleButtonRect.bottom =
                    statusHeight + capsuleButtonTopMargin + capsuleButtonHeight;
            capsuleButtonRect.height = capsuleButtonHeight;
            capsuleButtonRect.left =
                    screenWidth - capsuleButtonRightMargin - capsuleButtonWidth;
            capsuleButtonRect.right = screenWidth - capsuleButtonRightMargin;
            capsuleButtonRect.top = statusHeight + capsuleButtonTopMargin;
            capsuleButtonRect.width = capsuleButtonWidth;

            capsuleButtonRect.width = DPUtils.px2dip(context, capsuleButtonRect.width);
            capsuleButtonRect.height = DPUtils.px2dip(context, capsuleButtonRect.height);
            capsuleButtonRect.top = DPUtils.px2dip(context, capsuleButtonRect.top);
            capsuleButtonRect.right = DPUtils.px2dip(context, capsuleButtonRect.right);
            capsuleButtonRect.left = DPUtils.px2dip(context, capsuleButtonRect.left);
            capsuleButtonRect.bottom = DPUtils.px2dip(context, capsuleButtonRect.bottom);

            this.capsuleButtonRect = capsuleButtonRect;

            String tt = "bottom: " + capsuleButtonRect.bottom + ", height: "
                    + capsuleButtonRect.height + ", left: " + capsuleButtonRect.left + ", right: "
                    + capsuleButtonRect.right + ", top: " + capsuleButtonRect.top + ", width: "
                    + capsuleButtonRect.width;

            GZLLog.i("CapsuleButtonRect  ", tt);
        }
        return capsuleButtonRect;
    }

    public DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(GZLMiniAppUtil.getApplication());
        }
        return deviceInfo;
    }

    /**
     * Unlike getDeviceInfo, this builds a fresh DeviceInfo on every call and does not cache it.
     */
    public DeviceInfo getDeviceInfoNew(Context context, boolean isPad) {
        if (context == null) {
            context = GZLMiniAppUtil.getApplication();
        }
        return new DeviceInfo(context, isPad);
    }

    public SafeInsets getSafeInsets() {
        return safeInsets;
    }

    public SystemInfo getSystemInfo() {
        if (systemInfo != null) {
            // The theme is re-read on every access so it follows the host app's current dark or
            // light mode.
            systemInfo.syncMainAppTheme();
        }
        return systemInfo;
    }

    public void initEnv(Context context) {
        if (isInit) {
            return;
        }
        if (context == null) {
            context = GZLMiniAppUtil.getApplication();
        }
        safeInsets = new SafeInsets();
        deviceInfo = new DeviceInfo(context);
        systemInfo = new SystemInfo(context);
        // Only an Activity context marks the environment as initialised. Calls with null or a
        // non-Activity context therefore rebuild all three objects each time, which also discards
        // any safe insets already measured.
        isInit = context instanceof Activity;
    }

    public void initSafeInsets(Activity activity) {
        if (safeInsets != null) {
            safeInsets.initSafeSize(activity);
        }
    }
}
