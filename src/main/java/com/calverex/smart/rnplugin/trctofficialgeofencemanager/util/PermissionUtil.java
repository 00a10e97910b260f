/*
 * Reports whether the app holds every location access checked here: fine location with the GPS
 * provider enabled, coarse location and, from Android 10 (Q) on, background location. Below Q,
 * background access counts as granted because that permission was not separate there.
 */
package com.calverex.smart.rnplugin.trctofficialgeofencemanager.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static boolean checkGeoLocationPermission(Context context) {
        int sdkVer = Build.VERSION.SDK_INT;
        boolean bLocation;
        boolean bLocationCoarse;
        boolean bLocationBackground;

        // A disabled GPS provider makes the result false even when every permission is granted.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        bLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        bLocationCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (sdkVer < Build.VERSION_CODES.Q) {
            bLocationBackground = true;
        } else {
            bLocationBackground = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        return  bLocation && bLocationCoarse && bLocationBackground;
    }
}
