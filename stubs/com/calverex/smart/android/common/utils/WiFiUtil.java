// Stand-in for the IoT cloud SDK's WiFiUtil: the phone's Wi-Fi, from Android's WifiManager.
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WiFiUtil {

    private WiFiUtil() {
    }

    /** The name of the Wi-Fi network the phone is on, without Android's quotes; "" when none. */
    public static String getCurrentSSID(Context context) {
        WifiManager wm = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
