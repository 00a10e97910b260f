/*
 * Answers the runtime questions used when choosing push channels. It checks whether optional push
 * modules are on the classpath, whether each vendor's key or id is configured, and what kind of
 * Honor device this is, and it compares dotted version strings. Module checks load classes by
 * name, key checks read resources, manifest meta-data, a third-party store or a looked-up service,
 * and device checks read a system property by reflection.
 */
package com.calverex.smart.push.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CheckPackageExistUtils {

    private static final String TAG = "Push-CheckPackageExistUtils";

    /**
     * Fully qualified names of optional push module classes; existClass reports a module as
     * present only if its class can be loaded.
     */
    private static final String XG_APP = "com.calverex.push.xg.XGApp";
    private static final String THING_PUSH_APP = "com.calverex.smart.push.thing_push.ThingPushAggregationApp";
    private static final String FCM_APP = "com.calverex.smart.fcmpush.FcmApp";
    private static final String OPPO_APP = "com.calverex.smart.push.oppo.OppoApp";
    private static final String UMENG_APP = "com.calverex.smart.push.UmengApp";
    private static final String VIVO_APP = "com.calverex.smart.push.vivo.VivoApp";

    public static boolean xgPackageExist() {
        return existClass(XG_APP);
    }

    public static boolean thingPushPackageExist() {
        return existClass(THING_PUSH_APP);
    }

    public static boolean fcmPackageExist() {
        return existClass(FCM_APP);
    }

    public static boolean oppoPackageExist() {
        return existClass(OPPO_APP);
    }

    public static boolean umengPackageExist() {
        return existClass(UMENG_APP);
    }

    public static boolean vivoPackageExist() {
        return existClass(VIVO_APP);
    }

    /**
     * Reads the SENDER_ID manifest meta-data; getMetaString can yield "" or null when the value is
     * unavailable, and both count as empty.
     */
    public static boolean senderIdEmpty() {
        boolean empty = TextUtils.isEmpty(getMetaString("SENDER_ID", MicroContext.getApplication()));
        L.i(TAG, "senderIdEmpty : " + empty);
        return empty;
    }

    public static boolean oppoKeyEmpty() {
        // The resource is read at call time, so an app that leaves this string blank is reported
        // as having no key.
        boolean empty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.oppo_app_id));
        L.i(TAG, "oppoKeyEmpty : " + empty);
        return empty;
    }

    public static boolean vivoKeyEmpty() {
        boolean empty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.vivo_app_id));
        L.i(TAG, "vivoKeyEmpty : " + empty);
        return empty;
    }

    public static boolean xgKeyEmpty() {
        boolean empty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.xg_access_id));
        L.i(TAG, "xgKeyEmpty : " + empty);
        return empty;
    }

    public static boolean miAppIdEmpty() {
        boolean empty = TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.mi_app_id));
        L.i(TAG, "miAppIdEmpty : " + empty);
        return empty;
    }

    public static boolean hwAppIdEmpty() {
        // Defers to a registered HwPushService; when none is found, the id is reported as not
        // empty.
        HwPushService service = (HwPushService) MicroServiceManager.getInstance().findServiceByInterface(HwPushService.class.getName());
        if (null != service) {
            return service.hwAppIdEmpty();
        }
        return false;
    }

    public static boolean umengKeyEmpty() {
        boolean empty = TextUtils.isEmpty(ThirdPartyTool.getString("umeng_key"));
        L.i(TAG, "umengKeyEmpty : " + empty);
        return empty;
    }

    public static boolean honorAppIdEmpty() {
        return TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.honor_app_id));
    }

    /**
     * Class.forName also initializes the class, running its static initializers. Only
     * ClassNotFoundException counts as absence, so other errors raised while loading propagate.
     */
    private static boolean existClass(String name) {
        boolean exist = false;
        try {
            Class.forName(name);
            exist = true;
            L.i(TAG, name + "exist:" + exist);
        } catch (ClassNotFoundException e) {
            L.w(TAG, name + "not exist:" + exist);
        }
        return exist;
    }

    public static boolean isHonorDevice() {
        // Compares the manufacturer string ignoring case, so "honor" and "HONOR" both match.
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    /**
     * Checks only the EMUI version property for a MagicUI or MagicOS marker, not the manufacturer;
     * an empty or unreadable property means not old.
     */
    public static boolean isHonorOldDevice() {
        String version = getBuildVersion("ro.build.version.emui");
        return !TextUtils.isEmpty(version)
                && (version.contains("MagicUI") || version.contains("MagicOS"));
    }

    /**
     * Any Honor device without that marker counts as new, including one where the property could
     * not be read.
     */
    public static boolean isHonorNewDevice() {
        return isHonorDevice() && !isHonorOldDevice();
    }

    /**
     * Reads a system property through the hidden SystemProperties.get by reflection; any failure
     * is logged and leaves the result as "".
     */
    private static String getBuildVersion(String key) {
        String result = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", String.class);
            result = (String) method.invoke(cls, key);
        } catch (ClassNotFoundException e) {
            L.e(TAG, "getBuildVersion ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            L.e(TAG, "getBuildVersion NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            L.e(TAG, "getBuildVersion IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            L.e(TAG, "getBuildVersion InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            L.e(TAG, "getBuildVersion Exception" + e.getMessage());
        }
        L.i(TAG, "getBuildVersion: " + result);
        return result;
    }

    /**
     * Compares dot-separated numeric parts from left to right, padding the shorter one with zeros.
     * For example, "1.2" vs "1.2.0" gives 0, and "1.10" vs "1.9" gives 1 because 10 > 9
     * numerically. A non-numeric part throws NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        int maxLen = Math.max(version1Array.length, version2Array.length);

        for (int i = 0; i < maxLen; i++) {
            int v1 = i < version1Array.length ? Integer.parseInt(version1Array[i]) : 0;
            int v2 = i < version2Array.length ? Integer.parseInt(version2Array[i]) : 0;

            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Returns "" when the lookup fails, including when the app has no meta-data bundle. It returns
     * null when the bundle exists without the key, since Bundle.getString returns null then.
     */
    public static String getMetaString(String key, Context context) {
        String readKey = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            readKey = bundle.getString(key);
        } catch (Exception e) {
            L.w(TAG, e.getMessage());
        }
        return readKey;
    }
}
