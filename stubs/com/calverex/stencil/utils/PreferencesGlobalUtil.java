// Stand-in for the stencil kit's PreferencesGlobalUtil (not served by any registry): the app's
// global key-value store, kept in the application's SharedPreferences file "global_preferences".
package com.calverex.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

public final class PreferencesGlobalUtil {
    private PreferencesGlobalUtil() {
    }

    private static SharedPreferences preferences() {
        return MicroContext.getApplication().getSharedPreferences("global_preferences", Context.MODE_PRIVATE);
    }

    /** The text stored under key, "" when there is none. */
    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
