// Stand-in for the call SDK's log helper (to android.util.Log).
package com.calverex.smart.call.module.api.util;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
