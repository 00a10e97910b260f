/*
 * Hands out one shared MMKV store and forwards simple get, put, remove and clear calls to it. The
 * store depends on login state: a logged-out or absent user gets the store named thing_cube_kv,
 * and a logged-in user with a uid gets thing_cube_kv followed by that uid, for example
 * thing_cube_kvabc for uid abc. The store is rebuilt whenever the current user's uid differs from
 * the one it was built for. reset clears the store and drops it, so the next call builds it again.
 */
package com.calverex.sdk.cube.utils;

import android.app.Application;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.api.IBaseUser;

/**
 * 提供键值对的持久化存储 KV（key-value）存储功能
 */
public class CubeKVUtils {

    private static final String GLOBAL_KEY = "thing_cube_kv";

    /**
     * Cached store; it is volatile so the unlocked first check in getMMKVManager sees writes made
     * under the lock.
     */
    private static volatile MMKVManager sMMKVManager = null;

    /**
     * Uid the cached store was built for, or empty for the global store.
     */
    private static volatile String sUID = "";

    public static String getString(String key) {
        return getMMKVManager().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getMMKVManager().getString(key, defValue);
    }

    public static void clear() {
        getMMKVManager().clear();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKVManager().getBoolean(key, defValue);
    }

    public static MMKVManager getMMKVManager() {
        IBaseUser user = PluginManager.service(IBaseUser.class);
        MMKVManager manager = sMMKVManager;
        // Double-checked locking: the cheap test runs without the lock and is repeated inside it,
        // so only one thread builds a new store when the user changes.
        if (manager == null || (null != user && !sUID.equals(user.getUid()))) {
            synchronized (PreferencesUtil.class) {
                if (sMMKVManager == null || (null != user && !sUID.equals(user.getUid()))) {
                    Application mContext = ThingSmartSdk.getApplication();
                    if (null == user || !user.isLogin()) {
                        sUID = "";
                        sMMKVManager = new MMKVManager(mContext, GLOBAL_KEY, false);
                    } else if (!TextUtils.isEmpty(user.getUid())) {
                        sUID = user.getUid();
                        String userKey = GLOBAL_KEY + user.getUid();
                        sMMKVManager = new MMKVManager(mContext, userKey, false);
                    }
                }
                manager = sMMKVManager;
            }
        }
        return manager;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKVManager().putBoolean(key, value);
    }

    public static void putString(String key, String value) {
        getMMKVManager().putString(key, value);
    }

    public static void remove(String key) {
        getMMKVManager().remove(key);
    }

    public static void reset() {
        synchronized (PreferencesUtil.class) {
            if (null != sMMKVManager) {
                // Clears the current store's data before dropping the reference.
                sMMKVManager.clear();
            }
            sMMKVManager = null;
        }
    }

    public static void set(String key, String value) {
        getMMKVManager().putString(key, value);
    }


}
