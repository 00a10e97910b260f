package com.calverex.smart.encrypteddb;

import android.content.Context;

import com.calverex.smart.sdk.ThingSdk;

/**
 * Entry of the encrypted database: holds the context its file lives in. Before init, the SDK's
 * application is used.
 */
public class ThingEncryptedDatabase {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    static Context getContext() {
        return sContext != null ? sContext : ThingSdk.getApplication();
    }
}
