/*
 * Static network checks: whether a connection is up, a ping-based reachability test, and the
 * current Wi-Fi signal strength and SSID. Each call queries the system services afresh.
 * networkStatus is only ever written, through setNetworkStatus.
 */
package com.tencent.ai.tvs.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;

public class NetworkUtils {

    private static int networkStatus = -1;

    /**
     * Returns null when no network is active or the lookup throws; isNetworkAvailable treats null
     * as offline.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        try {
            activeNetwork = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetwork;
    }

    /**
     * Returns the signal strength in dBm. Returns -127 when context is null or there is no Wi-Fi
     * connection info.
     */
    public static int getRssi(Context context) {
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getRssi();
            }

        }
        return -127;
    }

    /**
     * context must be non-null. Strips one trailing and one leading double quote, so "home" with
     * its quotes comes back as home. A value containing unknown ssid becomes empty. An empty SSID
     * throws inside the try and is returned unchanged, and a null WifiInfo gives null.
     */
    public static String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
        if (ssid != null) {
            try {
                if (ssid.charAt(ssid.length() - 1) == '"') {
                    ssid = ssid.substring(0, ssid.length() - 1);
                }
                if (ssid.charAt(0) == '"') {
                    ssid = ssid.substring(1);
                }
                if (ssid.contains("unknown ssid")) {
                    ssid = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ssid;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo activeNetwork = getActiveNetwork(context);
            return (activeNetwork != null && activeNetwork.isConnected());
        } else {
            return false;
        }

    }

    /**
     * Runs one ping in a separate process and blocks until it exits. Exit status 0 means
     * reachable; a nonzero exit, an IO error or an interruption gives false.
     */
    public static boolean isNetworkOnline() {
        Runtime runtime = Runtime.getRuntime();
        Process p = null;
        try {
            p = runtime.exec("ping -c 1 www.qq.com");
            int status = p.waitFor();
            if (status == 0)
                return true;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                releaseProcess(p);
            }
        }
        return false;
    }

    /**
     * Closes all three process streams, ignoring errors, then destroys the process so neither it
     * nor its pipes are left open.
     */
    private static void releaseProcess(Process p) {
        try {
            p.getOutputStream().close();
        } catch (IOException ignored) {
        }
        try {
            p.getInputStream().close();
        } catch (IOException ignored) {
        }
        try {
            p.getErrorStream().close();
        } catch (IOException ignored) {
        }
        p.destroy();
    }


    public static void setNetworkStatus(int networkStatus) {
        NetworkUtils.networkStatus = networkStatus;
    }
}
