package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.camera.sdk.api.ICameraSp;

/**
 * The camera screens' settings store: one private preferences file of the app.
 */
public class SecuritySpImpl implements ICameraSp {
    private final SharedPreferences sp;
    private final String name;

    public SecuritySpImpl(Context context, String name) {
        this.name = name;
        this.sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    @Override
    public void clear() {
        sp.edit().clear().apply();
    }

    @Override
    public String toString() {
        return "SecuritySpImpl(" + name + ")";
    }
}
