// Stand-in for the IoT cloud SDK's PreferencesUtil: the app's key-value settings in one
// SharedPreferences file, and the install-wide (global) keys in another.
package com.calverex.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.UUID;

public final class PreferencesUtil {
    private static final String FILE = "thing_preferences";
    private static final String GLOBAL_FILE = "thing_global_preferences";

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        return ThingBaseSdk.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) { prefs().edit().putString(key, value).apply(); }

    public static void set(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }

    public static void set(String key, int value) { prefs().edit().putInt(key, value).apply(); }

    public static void set(String key, long value) { prefs().edit().putLong(key, value).apply(); }

    public static String getString(String key) { return prefs().getString(key, null); }

    public static String getString(String key, String def) { return prefs().getString(key, def); }

    public static boolean getBoolean(String key) { return prefs().getBoolean(key, false); }

    public static boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }

    public static long getLong(String key) { return prefs().getLong(key, 0L); }

    public static long getLong(String key, long def) { return prefs().getLong(key, def); }

    public static void remove(String key) { prefs().edit().remove(key).apply(); }

    /** A key kept for the whole install (not per setting); made once, on first use. */
    public static synchronized String getGlobalPrefrencesKey(String name) {
        SharedPreferences global = ThingBaseSdk.getApplication().getSharedPreferences(GLOBAL_FILE, Context.MODE_PRIVATE);
        String key = global.getString(name, null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            global.edit().putString(name, key).apply();
        }
        return key;
    }
}
