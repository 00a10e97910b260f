// Stand-in for MMKV, the key-value store the SDK bundles under this package: each store (by id)
// is kept in this app's SharedPreferences, as MMKV's native library does not run here.
package com.calverex.smart.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

import java.util.Set;

public class MMKV {
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(MicroContext.getApplication().getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    /** Null when the store is empty, as MMKV answers. */
    public String[] allKeys() {
        Set<String> keys = prefs.getAll().keySet();
        return keys.isEmpty() ? null : keys.toArray(new String[0]);
    }

    /** A key holding a value of another type reads as the default. */
    public String getString(String key, String defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
