// Stand-in for the IoT cloud SDK's secured preference store (plain SharedPreferences here).
package com.calverex.sdk.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.sdk.ThingBaseSdk;

public final class SecuredPreferenceStore {
    private static volatile SharedPreferences shared;

    private SecuredPreferenceStore() {
    }

    public static SharedPreferences getSharedInstance() {
        if (shared == null) {
            synchronized (SecuredPreferenceStore.class) {
                if (shared == null) {
                    Context c = ThingBaseSdk.getApplication();
                    if (c == null) throw new IllegalStateException("the SDK is not initialised: no application");
                    shared = c.getSharedPreferences("thing_secured_store", Context.MODE_PRIVATE);
                }
            }
        }
        return shared;
    }
}
