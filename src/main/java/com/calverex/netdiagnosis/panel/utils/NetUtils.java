package com.calverex.netdiagnosis.panel.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;

/**
 * Reachability checks of the cloud host used by the device network check.
 */
public class NetUtils {
    private static final int TIMEOUT_MS = 1000;

    /** The host of an address ("https://a.b/c" -> "a.b"); the text itself when it has no scheme. */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("://")) {
            return Uri.parse(url).getHost();
        }
        return url.split("[/:]")[0];
    }

    public static boolean pingIpAddress(String host) {
        return pingThing(host) >= 0;
    }

    /** The time in ms the host took to answer, or -1 when it did not. */
    public static int pingThing(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            long start = System.currentTimeMillis();
            if (address.isReachable(TIMEOUT_MS)) {
                return (int) Math.max(1, System.currentTimeMillis() - start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
