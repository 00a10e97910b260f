package com.calverex.smart.jsbridge.utils;

import android.content.pm.ApplicationInfo;

import com.calverex.smart.api.MicroContext;

public class AppInfoUtil {

    public static boolean isDebug() {
        try {
            return (MicroContext.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
