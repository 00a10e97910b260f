package com.calverex.smart.jsbridge.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Counts the open web pages of a public (shared) device; while one is open, requests carry the
 * public token instead of the user's web token.
 */
public class CubeUtils {

    public static volatile String publicToken = "";

    private static int sCubePublicDevCount;

    public static boolean isPublicDevice(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            return uri.isHierarchical()
                    && "true".equals(uri.getQueryParameter(AnonymousUtil.getParamName("publicDevice")));
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized void increaseCubePublicDev() {
        sCubePublicDevCount++;
    }

    public static synchronized void decreaseCubePublicDev() {
        if (sCubePublicDevCount > 0) {
            sCubePublicDevCount--;
        }
    }

    public static synchronized boolean isCubePublicDev() {
        return sCubePublicDevCount > 0;
    }
}
