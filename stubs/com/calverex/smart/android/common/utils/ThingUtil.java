// Stand-in for the IoT cloud SDK's ThingUtil (language, country, process and version helpers).
package com.calverex.smart.android.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public final class ThingUtil {
    private ThingUtil() {
    }

    public static String getLang(Context context) {
        Locale locale = context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        return locale.getLanguage();
    }

    public static boolean isZh(Context context) {
        return "zh".equals(getLang(context));
    }

    public static String getCountryCode(Context context, String def) {
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && !TextUtils.isEmpty(tm.getSimCountryIso())) {
                return tm.getSimCountryIso().toLowerCase(Locale.ROOT);
            }
            String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
            if (!TextUtils.isEmpty(country)) return country.toLowerCase(Locale.ROOT);
        }
        return def;
    }

    public static String getApplicationName(Context context) {
        if (context == null) return "";
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static boolean isMainProgress(Context context) {
        if (context == null) return true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return true;
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) return true;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo p : list) {
            if (p.pid == pid) return context.getPackageName().equals(p.processName);
        }
        return true;
    }

    /** Compares dotted versions: negative when v1 &lt; v2, 0 when equal, positive when v1 &gt; v2. */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null) v1 = "";
        if (v2 == null) v2 = "";
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    /** True when the gateway version is at least the given one. */
    public static boolean checkHgwVersion(String version, float min) {
        if (TextUtils.isEmpty(version)) return false;
        try {
            return Float.parseFloat(version) >= min;
        } catch (NumberFormatException e) {
            return compareVersion(version, String.valueOf(min)) >= 0;
        }
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
