// Stand-in for the IoT cloud SDK's PhoneUtil: the phone's device id, made once per install and kept.
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PhoneUtil {
    private PhoneUtil() {
    }

    public static synchronized String getDeviceID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("thing_phone", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
