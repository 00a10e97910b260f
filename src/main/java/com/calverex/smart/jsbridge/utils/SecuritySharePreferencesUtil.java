package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Private preferences of the web container, one file per name.
 */
public class SecuritySharePreferencesUtil {

    private static final Map<String, SecuritySharePreferencesUtil> sInstances = new HashMap<>();

    private final SharedPreferences mPreferences;

    private SecuritySharePreferencesUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SecuritySharePreferencesUtil getInstance(Context context, String name) {
        SecuritySharePreferencesUtil util = sInstances.get(name);
        if (util == null) {
            util = new SecuritySharePreferencesUtil(context.getApplicationContext(), name);
            sInstances.put(name, util);
        }
        return util;
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLongValue(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
