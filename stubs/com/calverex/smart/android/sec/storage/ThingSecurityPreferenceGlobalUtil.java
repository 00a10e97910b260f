// Stand-in for the IoT cloud SDK's app-wide secure preferences: kept in the app's SharedPreferences.
package com.calverex.smart.android.sec.storage;

public final class ThingSecurityPreferenceGlobalUtil {
    private static final ThingSecuritySharePreference PREFS = new ThingSecuritySharePreference(null, "thing_security_global", false);

    private ThingSecurityPreferenceGlobalUtil() {
    }

    public static void set(String key, String value) { PREFS.putValue(key, value); }
    public static void set(String key, boolean value) { PREFS.putValue(key, value); }
    public static void set(String key, int value) { PREFS.putValue(key, value); }
    public static void set(String key, long value) { PREFS.putValue(key, value); }
    public static void set(String key, float value) { PREFS.putValue(key, value); }

    public static String getString(String key) { return PREFS.getStringValue(key, null); }
    public static String getString(String key, String def) { return PREFS.getStringValue(key, def); }

    public static Boolean getBoolean(String key) {
        return PREFS.getBooleanValue(key, false);
    }

    public static boolean getBoolean(String key, boolean def) { return PREFS.getBooleanValue(key, def); }
    public static int getInt(String key) { return PREFS.getIntValue(key, 0); }
    public static int getInt(String key, int def) { return PREFS.getIntValue(key, def); }
    public static long getLong(String key) { return PREFS.getLongValue(key, 0L); }
    public static long getLong(String key, long def) { return PREFS.getLongValue(key, def); }
    public static void remove(String key) { PREFS.remove(key); }
}
