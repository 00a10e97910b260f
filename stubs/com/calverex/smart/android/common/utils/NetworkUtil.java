// Stand-in for the IoT cloud SDK's NetworkUtil.
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    public static final String CONN_TYPE_WIFI = "wifi";
    public static final String CONN_TYPE_GPRS = "gprs";
    public static final String CONN_TYPE_NONE = "none";

    private NetworkUtil() {
    }

    private static NetworkInfo info(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean networkAvailable(Context context) {
        NetworkInfo ni = info(context);
        return ni != null && ni.isConnected();
    }

    public static boolean isMobile(Context context) {
        NetworkInfo ni = info(context);
        return ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static String getNetConnType(Context context) {
        NetworkInfo ni = info(context);
        if (ni == null || !ni.isConnected()) return CONN_TYPE_NONE;
        return ni.getType() == ConnectivityManager.TYPE_WIFI ? CONN_TYPE_WIFI : CONN_TYPE_GPRS;
    }
}
