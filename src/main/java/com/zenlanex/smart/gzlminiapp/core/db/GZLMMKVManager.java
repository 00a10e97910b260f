/*
 * Static facade over one key-value store, opened through GZLWrapper.INSTANCE.newMMKVManager with
 * the app context and the name GLOBAL_KEY. The store is created on the first call to any method
 * and then reused. Each getter and setter only forwards to that store. Getters without a default
 * pass false or 0, so a missing key reads the same as a stored zero or false.
 */
package com.zenlanex.smart.gzlminiapp.core.db;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper;

public class GZLMMKVManager {

    /**
     * Store name handed to newMMKVManager. GZLStorageManager also writes its framework-info, i18n,
     * deleted-container and verify-status entries into this same store.
     */
    private static final String GLOBAL_KEY = "miniapp_global_key";
    /**
     * Stays null until getMMKVManager first runs; after that it holds the shared instance.
     */
    private static IMMKVManagerWrapper mmkv;

    /**
     * A key that was never written returns false, because this overload forwards with false as the
     * default.
     */
    public static Boolean getBoolean(String key) {
        return getMMKVManager().getBoolean(key, false);
    }

    public static float getFloat(String key) {
        return getMMKVManager().getFloat(key, 0);
    }

    public static int getInt(String key) {
        return getMMKVManager().getInt(key, 0);
    }

    public static long getLong(String key) {
        return getMMKVManager().getLong(key, 0);
    }

    /**
     * Unlike the other single-argument getters, this one passes no default, so what a missing key
     * yields is up to the wrapper; GZLStorageManager.getContainerI18n maps a null result to "".
     */
    public static String getString(String key) {
        return getMMKVManager().getString(key);
    }

    public static void set(String key, String value) {
        getMMKVManager().set(key, value);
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
        getMMKVManager().set(key, value);
    }

    public static void set(String key, int value) {
        getMMKVManager().set(key, value);
    }

    public static void set(String key, float value) {
        getMMKVManager().set(key, value);
    }

    public static void set(String key, long value) {
        getMMKVManager().set(key, value);
    }

    public static void clear() {
        getMMKVManager().clear();
    }

    public static boolean contains(String key) {
        return getMMKVManager().contains(key);
    }

    /**
     * Builds the store on the first call and returns the same instance on every later call, so
     * every read and write in this class lands in one store.
     */
    private static IMMKVManagerWrapper getMMKVManager() {

        if (mmkv == null) {
            mmkv = GZLWrapper.INSTANCE.newMMKVManager(GZLMiniAppUtil.getAppContext(), GLOBAL_KEY);
        }
        return mmkv;
    }

    public static void remove(String key) {
        getMMKVManager().remove(key);
    }
}
