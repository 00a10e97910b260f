/*
 * Static key-value store for the video plugin, backed by one MMKVManager. The manager is opened
 * lazily on first use with the application context and a fixed store name. Every getter comes in
 * two forms: without a default it falls back to false, 0, 0.0f, 0L or the empty string, and with
 * one it passes the caller's default through. reset drops the cached instance, so the next access
 * opens a new one.
 */
package com.calverex.smart.plugin.tunidlvideomanager.utils;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;

import java.util.HashSet;

public class VideoMMKVManager {

    private static final String GLOBAL_KEY = "GZL_DL_VIDEO_PALYER_PLAY_POSITION";
    /**
     * Null until first use and again after reset; set only in getMMKVManager.
     */
    private static MMKVManager mmkv;

    public static Boolean getBoolean(String key) {
        return getMMKVManager().getBoolean(key, false);
    }

    public static float getFloat(String key) {
        return getMMKVManager().getFloat(key, 0.0f);
    }

    public static int getInt(String key) {
        return getMMKVManager().getInt(key, 0);
    }

    public static long getLong(String key) {
        return getMMKVManager().getLong(key, 0L);
    }

    public static String getString(String key) {
        return getMMKVManager().getString(key, "");
    }

    public static void set(String key, String value) {
        getMMKVManager().putString(key, value);
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return getMMKVManager().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKVManager().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKVManager().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKVManager().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKVManager().getString(key, defaultValue);
    }

    public static void set(String key, boolean value) {
        getMMKVManager().putBoolean(key, value);
    }

    public static void set(String key, int value) {
        getMMKVManager().putInt(key, value);
    }

    public static void set(String key, float value) {
        getMMKVManager().putFloat(key, value);
    }

    public static void set(String key, long value) {
        getMMKVManager().putLong(key, value);
    }

    public static void set(String key, HashSet<String> hashSet) {
        getMMKVManager().putStringSet(key, hashSet);
    }

    public static void clear() {
        getMMKVManager().clear();
    }

    /**
     * Opens the store on the first call and returns the same instance until reset sets the field
     * back to null.
     */
    private static MMKVManager getMMKVManager() {
        if (mmkv == null) {
            mmkv = new MMKVManager(MicroContext.getApplication(), GLOBAL_KEY);
        }
        return mmkv;
    }

    public static HashSet<String> getStringSet(String key) {
        // An absent key yields a new empty set.
        return (HashSet) getMMKVManager().getStringSet(key, new HashSet());
    }

    public static void remove(String key) {
        getMMKVManager().remove(key);
    }

    public static void reset() {
        // Only clears the cached reference; stored values stay, unlike clear, which empties the
        // store itself.
        synchronized (PreferencesUtil.class) {
            mmkv = null;
        }
    }
}
