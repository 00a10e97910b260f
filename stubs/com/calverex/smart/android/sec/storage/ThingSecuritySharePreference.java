// Stand-in for the IoT cloud SDK's secure SharedPreferences file (plain SharedPreferences here).
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.sdk.ThingBaseSdk;

public class ThingSecuritySharePreference {
    private final Context context;
    private final String name;
    private SharedPreferences prefs;

    public ThingSecuritySharePreference(Context context, String name, boolean multiProcess) {
        this.context = context;
        this.name = name;
    }

    public ThingSecuritySharePreference(Context context, String name) {
        this(context, name, false);
    }

    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            Context c = context != null ? context : ThingBaseSdk.getApplication();
            if (c == null) throw new IllegalStateException("the SDK is not initialised: no application");
            prefs = c.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public boolean contains(String key) { return prefs().contains(key); }
    public void putValue(String key, String value) { prefs().edit().putString(key, value).apply(); }
    public void putValue(String key, boolean value) { prefs().edit().putBoolean(key, value).apply(); }
    public void putValue(String key, int value) { prefs().edit().putInt(key, value).apply(); }
    public void putValue(String key, long value) { prefs().edit().putLong(key, value).apply(); }
    public void putValue(String key, float value) { prefs().edit().putFloat(key, value).apply(); }
    public void putStringValue(String key, String value) { putValue(key, value); }
    public String getStringValue(String key, String def) { return prefs().getString(key, def); }
    public boolean getBooleanValue(String key, boolean def) { return prefs().getBoolean(key, def); }
    public int getIntValue(String key, int def) { return prefs().getInt(key, def); }
    public long getLongValue(String key, long def) { return prefs().getLong(key, def); }
    public void remove(String key) { prefs().edit().remove(key).apply(); }
    public void clear() { prefs().edit().clear().apply(); }
}
