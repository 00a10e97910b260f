package com.calverex.smart.dynamic.resource;

import android.content.Context;

import com.calverex.smart.mmkv.MMKV;

/**
 * The dynamic resources' app config store: the downloaded strings (one entry per language), the
 * saved app locale and the UI mode.
 */
public class MMKVTool {
    private static final String STORE_ID = "thing_dynamic_app_config";
    private static final String KEY_UI_MODE = "thing_dynamic_ui_mode";

    private static MMKV instance;

    public static synchronized MMKV getInstance() {
        if (instance == null) {
            instance = MMKV.mmkvWithID(STORE_ID);
        }
        return instance;
    }

    public static void putInt(Context context, int mode) {
        getInstance().putInt(KEY_UI_MODE, mode);
    }

    /**
     * -1 when no mode is stored.
     */
    public static int getInt(Context context) {
        return getInstance().getInt(KEY_UI_MODE, -1);
    }

    public static void putString(Context context, String key, String value) {
        getInstance().putString(key, value);
    }

    public static String getString(Context context, String key) {
        return getInstance().getString(key, "");
    }

    /**
     * Drops everything the store keeps.
     */
    public static void clearAppConfig() {
        getInstance().clearAll();
    }

    /**
     * Clears the store and lets the next getInstance open it again.
     */
    public static synchronized void release() {
        getInstance().clearAll();
        instance = null;
    }
}
