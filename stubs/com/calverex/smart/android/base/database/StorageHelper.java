// Stand-in for the IoT cloud SDK's app storage helper: values the app and its settings keep, in
// the SDK's own SharedPreferences file.
package com.calverex.smart.android.base.database;

import android.content.Context;

import com.calverex.smart.sdk.ThingBaseSdk;

public final class StorageHelper {
    private static final String FILE = "thing_sdk_storage";

    private StorageHelper() {
    }

    public static boolean getBooleanValue(String key, boolean def) {
        return ThingBaseSdk.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
