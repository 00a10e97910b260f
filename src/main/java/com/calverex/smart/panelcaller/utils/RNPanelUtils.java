package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;

/**
 * Panel helpers of the panel caller's loading pages.
 */
public final class RNPanelUtils {

    private RNPanelUtils() {
    }

    /**
     * The app's ui mode: 1 is dark, 3 follows the system, any other mode is light.
     */
    public static boolean isAppCurrentDark() {
        int mode = ThingTheme.INSTANCE.getAppUiMode();
        if (mode == 1) {
            return true;
        }
        return mode == 3 && NightModeUtil.isSystemNightYesMode();
    }
}
