package com.calverex.smart.nearunlock.util;

import android.content.Context;
import android.location.LocationManager;

public final class GpsUtil {

    private GpsUtil() {
    }

    /**
     * Whether location is switched on: the GPS or the network provider is enabled.
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
