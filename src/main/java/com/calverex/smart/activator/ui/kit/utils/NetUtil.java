/*
 * Wraps Android connectivity queries about Wi-Fi and opens the system Wi-Fi settings screen. Each
 * method returns false, or does nothing, when the context or the system service is null rather
 * than throwing.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public final class NetUtil {

    private NetUtil() {
    }

    /**
     * 判断当前是否连接了WIFI网络
     *
     * @param context 上下文
     * @return 如果连接了WIFI返回true，否则返回false
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        // Only the active default network is examined. If Wi-Fi is connected but another network
        // is the default, the result is false.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        NetworkInfo info = connManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiDisabled(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager also gives false, so false means either enabled or unknown.
        return manager != null && !manager.isWifiEnabled();
    }

    public static void jumpToWifiSettingPage(Context context) {
        useOtherWifi(context);
    }

    //更换wifi
    public static void useOtherWifi(Context context) {
        if (context != null) {
            Intent wifiSettingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // resolveActivity checks that some activity handles the Wi-Fi settings action, because
            // startActivity throws ActivityNotFoundException when none does.
            if (wifiSettingIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(wifiSettingIntent);
            } else {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        }
    }
}
