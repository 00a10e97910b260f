// Stand-in for the IoT cloud SDK's per-account secure preferences (keys are kept per user id).
package com.calverex.smart.android.sec.storage;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public final class ThingSecurityUserSharePreferenceUtil {
    private static final ThingSecuritySharePreference PREFS = new ThingSecuritySharePreference(null, "thing_security_user", false);

    private ThingSecurityUserSharePreferenceUtil() {
    }

    private static String k(String key) {
        User u = ThingHomeSdk.getUserInstance().getUser();
        return (u == null ? "" : u.getUid()) + "_" + key;
    }

    public static void set(String key, String value) { PREFS.putValue(k(key), value); }
    public static void set(String key, boolean value) { PREFS.putValue(k(key), value); }
    public static void set(String key, long value) { PREFS.putValue(k(key), value); }
    public static String getString(String key, String def) { return PREFS.getStringValue(k(key), def); }
    public static boolean getBoolean(String key, boolean def) { return PREFS.getBooleanValue(k(key), def); }
    public static long getLong(String key, long def) { return PREFS.getLongValue(k(key), def); }
    public static void remove(String key) { PREFS.remove(k(key)); }
}
