// Stand-in for the cloud SDK's ROM helper (not served by any registry): tells the phone's maker
// from android.os.Build.
package com.calverex.smart.base.utils;

import android.os.Build;

public class ThingRomUtils {

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND);
    }
}
