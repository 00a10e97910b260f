/*
 * Turns a React Native parameter map into geofence fields and decides whether geofencing can be
 * used at all. Each reader returns a neutral default (0, -1 or an empty string) when its key is
 * absent, and the two validators rely on those defaults to reject incomplete maps.
 * isSupportGeoFence combines an account check, the presence of a Google Maps API key in the
 * application meta-data and a boolean resource flag.
 */
package com.calverex.smart.rnplugin.trctofficialgeofencemanager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.rnplugin.trctofficialgeofencemanager.R;
import com.calverex.smart.sdk.ThingSdk;

public class GeoFenceUtil {
    /**
     * Only MIN_RADIUS is checked, in isRegisterGeoParamValid; MAX_RADIUS is not used in this
     * class.
     */
    public static final int MIN_RADIUS = 100;
    public static final int MAX_RADIUS = 1000;
    /**
     * Accepted trigger types; any other value, including the -1 returned for a missing key, fails
     * both validators.
     */
    public static final int PARAM_GEO_TYPE_ENTER = 0;
    public static final int PARAM_GEO_TYPE_EXIT = 1;

    public static boolean isGeoFenceReachLimit() {
        return GeoFenceOperateInstance.getInstance().isGeoFenceReachLimit();
    }

    /**
     * Reads a string from the application's manifest meta-data. Any failure, including a null
     * metaData bundle, is logged and becomes an empty string. Bundle.getString yields null for an
     * absent key, and TextUtils.isEmpty treats null and empty alike.
     */
    private static String getMetaString(String key, Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return (String) info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static double getLongitude(ReadableMap map) {
        double longitude;
        ReadableMap center = map.getMap("center");
        if(center != null && center.hasKey("longitude")) {
            // If getDouble throws, the value is re-read with getInt; if that also throws, the
            // exception reaches the caller.
            try {
                longitude = center.getDouble("longitude");
            } catch (Exception e) {
                longitude = center.getInt("longitude");
            }
            return longitude;
        } else {
            // 0 marks an absent value, so a real coordinate of exactly 0 cannot be told apart from
            // it and also fails isRegisterGeoParamValid.
            return 0;
        }
    }

    public static double getLatitude(ReadableMap map) {
        double latitude;
        ReadableMap center = map.getMap("center");
        if(center != null && center.hasKey("latitude")) {
            try {
                latitude = center.getDouble("latitude");
            } catch (Exception e) {
                latitude = center.getInt("latitude");
            }
            return latitude;
        } else {
            return 0;
        }
    }

    public static int getRadius(ReadableMap map) {
        if(map.hasKey("radius")) {
            int radius;
            try {
                // The cast truncates toward zero, so 150.9 becomes 150 and 99.9 becomes 99, which
                // then fails the 100 minimum.
                radius = (int) map.getDouble("radius");
            } catch (Exception e) {
                radius = map.getInt("radius");
            }
            return radius;
        } else {
            return 0;
        }
    }

    public static int getType(ReadableMap map) {
        if(map.hasKey("type")) {
            return map.getInt("type");
        } else {
            // -1 matches neither trigger type.
            return -1;
        }
    }

    public static String getGeoTitle(ReadableMap map) {
        if(map.hasKey("geotitle")) {
            return map.getString("geotitle");
        } else {
            return "";
        }
    }

    public static String getEntityId(ReadableMap map) {
        if(map.hasKey("entityId")) {
            return map.getString("entityId");
        } else {
            return "";
        }
    }

    public static boolean isSupportGeoFence() {
        // Short-circuit evaluation means the meta-data key and the resource flag are read only for
        // a foreign account.
        return ThingSdk.isForeignAccount() && hasGoogleMapKey(MicroContext.getApplication()) && MicroContext.getApplication().getResources().getBoolean(R.bool.is_geofence_support);
    }

    public static boolean hasGoogleMapKey(Context ctx) {
        String googleApiKey = getMetaString("com.google.android.geo.API_KEY", ctx);
        return !TextUtils.isEmpty(googleApiKey);
    }

    /**
     * Valid only when the title and entityId are non-empty, both coordinates are non-zero, the
     * radius is at least 100 and the type is 0 or 1. For example, radius 80 with every other field
     * set returns false.
     */
    public static boolean isRegisterGeoParamValid(ReadableMap map) {
        String geoTitle = getGeoTitle(map);
        double longitude = getLongitude(map);
        double latitude = getLatitude(map);
        int radius = getRadius(map);
        String entityId = getEntityId(map);
        int type = getType(map);
        return !(TextUtils.isEmpty(geoTitle) || longitude == 0 || latitude == 0
                || radius < MIN_RADIUS || TextUtils.isEmpty(entityId) || !(type == PARAM_GEO_TYPE_ENTER
                || type == PARAM_GEO_TYPE_EXIT));
    }

    /**
     * Unregistering needs only the entityId and a valid type; the title, centre and radius are
     * ignored.
     */
    public static boolean isUnregisterGeoParamValid(ReadableMap map) {
        String entityId = getEntityId(map);
        int type = getType(map);
        return !(TextUtils.isEmpty(entityId) || !(type == PARAM_GEO_TYPE_ENTER || type == PARAM_GEO_TYPE_EXIT));
    }
}
