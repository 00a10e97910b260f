/*
 * Picks the PendingIntent flags for this device: API 31 and above also get FLAG_IMMUTABLE, which
 * those versions require.
 */
package com.calverex.smart.pushcenter.utils;

import android.app.PendingIntent;
import android.os.Build;

public class PendingIntentFlagsUtil {
    public static int getFlags() {
        return Build.VERSION.SDK_INT < 31? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
