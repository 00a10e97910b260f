package com.calverex.smart.messagepush.utils;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

import java.util.Arrays;

/** Whether the app asks for a permission at all (its manifest's uses-permission list). */
public final class PermissionsUtils {
    private PermissionsUtils() {
    }

    public static boolean isPermissionExist(String permission) {
        try {
            PackageInfo info = MicroContext.getApplication().getPackageManager().getPackageInfo(
                    MicroContext.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPermissionPhone() {
        return isPermissionExist(Manifest.permission.CALL_PHONE);
    }

    public static boolean isPermissionSMS() {
        return isPermissionExist(Manifest.permission.RECEIVE_SMS);
    }
}
