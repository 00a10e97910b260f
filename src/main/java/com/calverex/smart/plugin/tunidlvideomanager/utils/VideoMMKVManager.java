package com.calverex.smart.plugin.tunidlvideomanager.utils;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;

import java.util.HashSet;

public class VideoMMKVManager {

    private static final String GLOBAL_KEY = "GZL_DL_VIDEO_PALYER_PLAY_POSITION";
    private static MMKVManager mmkv;

    public static Boolean getBoolean(String str) {
        return getMMKVManager().getBoolean(str, false);
    }

    public static float getFloat(String str) {
        return getMMKVManager().getFloat(str, 0.0f);
    }

    public static int getInt(String str) {
        return getMMKVManager().getInt(str, 0);
    }

    public static long getLong(String str) {
        return getMMKVManager().getLong(str, 0L);
    }

    public static String getString(String str) {
        return getMMKVManager().getString(str, "");
    }

    public static void set(String str, String str2) {
        getMMKVManager().putString(str, str2);
    }

    public static Boolean getBoolean(String str, boolean z) {
        return getMMKVManager().getBoolean(str, z);
    }

    public static float getFloat(String str, float f) {
        return getMMKVManager().getFloat(str, f);
    }

    public static int getInt(String str, int i) {
        return getMMKVManager().getInt(str, i);
    }

    public static long getLong(String str, long j) {
        return getMMKVManager().getLong(str, j);
    }

    public static String getString(String str, String str2) {
        return getMMKVManager().getString(str, str2);
    }

    public static void set(String str, boolean z) {
        getMMKVManager().putBoolean(str, z);
    }

    public static void set(String str, int i) {
        getMMKVManager().putInt(str, i);
    }

    public static void set(String str, float f) {
        getMMKVManager().putFloat(str, f);
    }

    public static void set(String str, long j) {
        getMMKVManager().putLong(str, j);
    }

    public static void set(String str, HashSet<String> hashSet) {
        getMMKVManager().putStringSet(str, hashSet);
    }

    public static void clear() {
        getMMKVManager().clear();
    }

    private static MMKVManager getMMKVManager() {
        if (mmkv == null) {
            mmkv = new MMKVManager(MicroContext.getApplication(), GLOBAL_KEY);
        }
        return mmkv;
    }

    public static HashSet<String> getStringSet(String str) {
        return (HashSet) getMMKVManager().getStringSet(str, new HashSet());
    }

    public static void remove(String str) {
        getMMKVManager().remove(str);
    }

    public static void reset() {
        synchronized (PreferencesUtil.class) {
            mmkv = null;
        }
    }
}
