// Stand-in for the IoT cloud SDK's MMKV key-value store wrapper: one named store per file name,
// kept in this app's SharedPreferences (MMKV's native library does not run here). Parcelables are
// stored as their marshalled bytes, as MMKV stores them.
package com.calverex.smart.android.base.mmkv.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashSet;
import java.util.Set;

public class MMKVManager {
    /** The store itself; its keys are read by callers through allKeys(). */
    public final Store mMMKV;

    public MMKVManager(Context context, String fileName) {
        this(context, fileName, true);
    }

    /** multiProcess says whether other processes share the store; this machine runs one process. */
    public MMKVManager(Context context, String fileName, boolean multiProcess) {
        mMMKV = new Store(context.getApplicationContext().getSharedPreferences("mmkv_" + fileName, Context.MODE_PRIVATE));
    }

    public static final class Store {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String[] allKeys() {
            Set<String> keys = prefs.getAll().keySet();
            return keys.isEmpty() ? null : keys.toArray(new String[0]);
        }
    }

    private SharedPreferences prefs() {
        return mMMKV.prefs;
    }

    public boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }

    public float getFloat(String key, float def) { return prefs().getFloat(key, def); }

    public int getInt(String key, int def) { return prefs().getInt(key, def); }

    public long getLong(String key, long def) { return prefs().getLong(key, def); }

    /** Like MMKV, a key holding a value of another type reads as the default. */
    public String getString(String key, String def) {
        Object value = prefs().getAll().get(key);
        return value instanceof String ? (String) value : def;
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        Set<String> set = prefs().getStringSet(key, null);
        return set == null ? def : new HashSet<>(set);
    }

    public void putBoolean(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }

    public void putFloat(String key, float value) { prefs().edit().putFloat(key, value).apply(); }

    public void putInt(String key, int value) { prefs().edit().putInt(key, value).apply(); }

    public void putLong(String key, long value) { prefs().edit().putLong(key, value).apply(); }

    public void putString(String key, String value) { prefs().edit().putString(key, value).apply(); }

    public void putStringSet(String key, Set<String> value) { prefs().edit().putStringSet(key, value).apply(); }

    public boolean putParcelable(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return prefs().edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelable(String key, Class<T> clz, T defValue) {
        String stored = prefs().getString(key, null);
        if (stored == null) return defValue;
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) clz.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return defValue;
        } finally {
            parcel.recycle();
        }
    }

    public boolean contains(String key) { return prefs().contains(key); }

    public void remove(String key) { prefs().edit().remove(key).apply(); }

    public void clear() { prefs().edit().clear().apply(); }
}
