package com.calverex.smart.camera.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

import java.util.List;

/**
 * The application the camera modules run in: its context, name, package and state.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static Context getContext() {
        return MicroContext.getApplication();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getAppName() {
        ApplicationInfo info = getContext().getApplicationInfo();
        return String.valueOf(getContext().getPackageManager().getApplicationLabel(info));
    }

    public static String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppDebug() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True unless one of this app's processes runs in the foreground.
     */
    public static boolean isAppOnBackground() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    public static String getTopActivityName() {
        Activity top = com.calverex.smart.utils.ActivityStackUtil.getForeActivity();
        return top == null ? "" : top.getClass().getName();
    }
}
