package com.calverex.smart.location.utils;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/**
 * The system location switch.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Whether the phone's location service is on.
     */
    public static boolean checkSystemGPSLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
