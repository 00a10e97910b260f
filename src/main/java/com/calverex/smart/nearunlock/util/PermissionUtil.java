/*
 * Static checks used by near-unlock features: the user's home role, two boolean resource flags for
 * build variants, whether the Google Maps package is installed, and location permission.
 * checkPermissionRequire needs both a foreign account and an installed Maps package. The location
 * check chooses which permission to test from the device's Android version. hasPermission chooses
 * how to test it from the app's target SDK.
 */
package com.calverex.smart.nearunlock.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.nearunlock.R;
import com.calverex.smart.sdk.ThingSdk;

public class PermissionUtil {
    /**
     * 是否创建者/管理员
     * @param homeBean
     * @return
     */
    public static boolean checkIsAdministrator(HomeBean homeBean) {
        // A role of 1 or more counts as administrator. 0 or below does not, and a null homeBean
        // throws.
        return homeBean.getRole() >= 1;
    }
    /**
     * 是否使用华为推送的包
     */
    public static boolean isHwPkg() {
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_huawei_pkg);
    }

    public static boolean checkGeofenceSupportNgSwitch(){
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_geofence_support);
    }

    public static boolean checkPermissionRequire(){
        return ThingSdk.isForeignAccount()&&isGoogleMapsInstalled();
    }

    public static boolean isGoogleMapsInstalled() {
        try {
            // Only whether the lookup throws matters here. NameNotFoundException means the package
            // is not installed, and the check returns false.
            ThingSdk.getApplication().getPackageManager()
                    .getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @RequiresApi
    public static boolean checkBackgroundLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }
    public static boolean checkLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 (Q) on, only background location is tested, not fine location.
            return checkBackgroundLocationPermission(context);
        } else {
            return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        // If the package lookup fails, targetSdkVersion stays 0 and the PermissionChecker branch
        // is used.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Apps that target M or later use the runtime permission check. Older targets use
        // PermissionChecker, which also takes the app-op state into account.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            hasPermission = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            hasPermission = PermissionChecker.checkSelfPermission(context, permission)
                    == PermissionChecker.PERMISSION_GRANTED;
        }
        return hasPermission;
    }
}
