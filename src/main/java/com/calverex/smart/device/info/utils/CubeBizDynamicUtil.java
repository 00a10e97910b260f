package com.calverex.smart.device.info.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.sdk.ThingSdk;

/**
 * The usability check mini program that the device id row opens: offered when the app names its
 * address (meta-data {@link #META_USABILITY_URL} in its manifest).
 */
public final class CubeBizDynamicUtil {
    public static final String META_USABILITY_URL = "cube_usability_mini_app_url";

    private CubeBizDynamicUtil() {
    }

    public static String getUsabilityMiniAppUrl() {
        Context context = ThingSdk.getApplication();
        if (context == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(META_USABILITY_URL);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean supportUsabilityMiniApp() {
        return !TextUtils.isEmpty(getUsabilityMiniAppUrl());
    }
}
