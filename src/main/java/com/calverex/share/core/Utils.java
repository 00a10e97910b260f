package com.calverex.share.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

final class Utils {

    private static final String PACKAGE_NAME_WX = "com.tencent.mm";
    private static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";

    public static void disableStrictMode() {
        try {
            Method method = StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure");
            method.invoke(null);
        } catch (Exception e) {
            // not available on this platform version
        }
    }


    @SuppressLint("WrongConstant")
    public static boolean isApkInstalled(@NonNull Context context, @NonNull String pkgName) {
        // Scans the whole installed list in order; a null list or no matching packageName gives
        // false.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo info = packageInfos.get(i);
                if (pkgName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean isFileExist(@Nullable String path) {
        // TextUtils.isEmpty catches both null and the empty string, so no File is built from
        // either.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }


    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }

        // A connection that is still being set up also counts as connected.
        return networkInfo.isConnectedOrConnecting();
    }


    public static boolean isQQInstalled(@NonNull Context context) {
        return isApkInstalled(context, PACKAGE_NAME_QQ);
    }


    public static boolean isRemoteUrl(String url) {
        // Only the prefix is tested, so any string beginning with "http" passes.
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }


    public static boolean isWXInstalled(@NonNull Context context) {
        return isApkInstalled(context, PACKAGE_NAME_WX);
    }

    public Utils() { }
}
