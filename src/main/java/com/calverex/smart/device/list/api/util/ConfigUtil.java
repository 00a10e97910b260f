package com.calverex.smart.device.list.api.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ConfigUtil {

    /** Whether the phone has Bluetooth Low Energy. */
    public static boolean hasSupportBLE(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
