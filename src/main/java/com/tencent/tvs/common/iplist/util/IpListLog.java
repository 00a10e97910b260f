package com.tencent.tvs.common.iplist.util;

import android.util.Log;

/** The IP list's log, under the "IpList." tag of the class that writes. */
public final class IpListLog {
    private IpListLog() {
    }

    public static void verbose(String tag, String msg) {
        Log.v("IpList." + tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d("IpList." + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i("IpList." + tag, msg);
    }
}
