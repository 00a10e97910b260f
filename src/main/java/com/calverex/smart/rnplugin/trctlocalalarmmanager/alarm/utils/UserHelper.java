package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils;

import com.calverex.smart.home.sdk.ThingHomeSdk;

/**
 * Whether a user is logged in (alarms fire only for one).
 */
public final class UserHelper {
    private UserHelper() {
    }

    public static boolean isLogin() {
        return ThingHomeSdk.getUserInstance() != null && ThingHomeSdk.getUserInstance().isLogin();
    }
}
