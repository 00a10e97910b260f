package com.tencent.ai.tvs.web.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app and phone details the web user centre is told about.
 */
public final class DeviceInfoUtil {
    /** Version of this account kit, as DMLog reports it. */
    private static final String DM_VERSION = "2.3.0";

    private DeviceInfoUtil() {
    }

    public static String getDmVersionInfo() {
        return DM_VERSION;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }
}
