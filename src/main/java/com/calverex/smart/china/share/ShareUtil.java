package com.calverex.smart.china.share;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Tells whether WeChat is installed on the phone.
 */
public class ShareUtil {

    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }
}
