package com.calverex.smart.panel.common;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * Switches between the new device-info wrapping (launch options from the launch option service)
 * and the older presenter path. A switch is on only when its key is set in the preferences.
 */
public final class DeviceInfoWrapUtils {

    private DeviceInfoWrapUtils() {
    }

    public static boolean isUseNewWrapUtils(String key) {
        return PreferencesUtil.getBoolean(key, false);
    }
}
