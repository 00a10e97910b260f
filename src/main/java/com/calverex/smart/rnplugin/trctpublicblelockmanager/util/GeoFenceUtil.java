/*
 * Converts React Native maps into a GeoFenceBean for the near-unlock API. createGeoFenceBean takes
 * the device fields (devId, activeTime, rssi) from the device map and the fence fields (entity id,
 * title, center, radius, type, status) from the geofence map, each through its own static getter.
 * The getters look in the map itself or in a nested "geofenceInfo" or "registerGeofenceInfo" map.
 * When the key or nested map is missing they return a fixed default of 0, "", -1 or false, so a
 * sparse map still yields a fully populated bean.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;

public class GeoFenceUtil {

    private static final String TAG = "GeoFenceUtil";

    /**
     * Builds three layers: the outer bean, its GeofenceInfoBean, and the CenterBean nested inside
     * that. Status is read from the geofence map, not the device map. devId, activeTime and rssi
     * come only from the top level of the device map.
     */
    public static GeoFenceBean createGeoFenceBean(ReadableMap geofenceInfoMap, ReadableMap deviceMap){

        GeoFenceBean geoFenceBean = new GeoFenceBean();
        geoFenceBean.setDevId(getDevId(deviceMap));

        //设置一个 activeTime 时间,作为生效时间点
        geoFenceBean.setActiveTime(getActiveTime(deviceMap));
        geoFenceBean.setRssi(getRSSILevel(deviceMap));

        GeoFenceBean.GeofenceInfoBean geofenceInfoBean = new GeoFenceBean.GeofenceInfoBean();

        geofenceInfoBean.setEntityId(getEntityId(geofenceInfoMap));
        geofenceInfoBean.setGeotitle(getGeoTitle(geofenceInfoMap));

        GeoFenceBean.GeofenceInfoBean.CenterBean centerBean = new GeoFenceBean.GeofenceInfoBean.CenterBean();

        centerBean.setLatitude(getLatitude(geofenceInfoMap));
        centerBean.setLongitude(getLongitude(geofenceInfoMap));
        geofenceInfoBean.setRadius(getRadius(geofenceInfoMap));
        geofenceInfoBean.setType(getType(geofenceInfoMap));

        // The center is attached only after both coordinates are set on it, so the info bean never
        // holds a half-filled center.
        geofenceInfoBean.setCenter(centerBean);

        geoFenceBean.setStatus(getStatus(geofenceInfoMap));
        geoFenceBean.setGeofenceInfo(geofenceInfoBean);
        return geoFenceBean;
    }

    // The values are read from the map itself, then from "geofenceInfo", then from "registerGeofenceInfo"
    public static double getLatitude(ReadableMap geofenceInfoMap ) {
        ReadableMap reallyGeofenceInfoMap = null;
        // Only the first key present decides the branch. If the map has "geofenceInfo" but that
        // map lacks "center", the result is 0 and "registerGeofenceInfo" is never consulted.
        if (geofenceInfoMap.hasKey("center") ){

            reallyGeofenceInfoMap = geofenceInfoMap.getMap("center");
        }else if (geofenceInfoMap.hasKey("geofenceInfo")){

            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("geofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return 0;
            }
            if (geofenceInfoMapTemp.hasKey("center")) {
                reallyGeofenceInfoMap = geofenceInfoMapTemp.getMap("center");
            }else {
                return 0;
            }
        }else if (geofenceInfoMap.hasKey("registerGeofenceInfo")){

            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("registerGeofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return 0;
            }
            if (geofenceInfoMapTemp.hasKey("center")) {
                reallyGeofenceInfoMap = geofenceInfoMapTemp.getMap("center");
            }else {
                return 0;
            }
        }else {
            return 0;
        }

        // If reading the value as a double throws, it is read again as an int and widened. A
        // latitude stored as the integer 30 therefore comes back as 30.0.
        try {
            return reallyGeofenceInfoMap.getDouble("latitude");
        } catch (Exception e) {
            return reallyGeofenceInfoMap.getInt("latitude");
        }
    }

    /**
     * Uses the same key order as getLatitude and reads "longitude" from the same chosen "center"
     * map, so both coordinates come from one source.
     */
    public static double getLongitude(ReadableMap geofenceInfoMap) {
        ReadableMap reallyGeofenceInfoMap = null;
        if (geofenceInfoMap.hasKey("center") ){
            reallyGeofenceInfoMap = geofenceInfoMap.getMap("center");
        }else if (geofenceInfoMap.hasKey("geofenceInfo")){
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("geofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return 0;
            }
            if (geofenceInfoMapTemp.hasKey("center")) {
                reallyGeofenceInfoMap = geofenceInfoMapTemp.getMap("center");
            }else {
                return 0;
            }
        }else if (geofenceInfoMap.hasKey("registerGeofenceInfo")){
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("registerGeofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return 0;
            }
            if (geofenceInfoMapTemp.hasKey("center")) {
                reallyGeofenceInfoMap = geofenceInfoMapTemp.getMap("center");
            }else {
                return 0;
            }
        }else {
            return 0;
        }

        try {
            return reallyGeofenceInfoMap.getDouble("longitude");
        } catch (Exception e) {
            return reallyGeofenceInfoMap.getInt("longitude");
        }
    }

    /**
     * The result is truncated toward zero by the int cast, so a radius of 150.9 becomes 150.
     */
    public static int getRadius(ReadableMap geofenceInfoMap) {
        if (geofenceInfoMap.hasKey("radius")) {
            try {
                // A top-level radius is read as a double first. The nested maps below try int
                // first. Either way, the other type is read if the first attempt throws.
                return (int) geofenceInfoMap.getDouble("radius");
            } catch (Exception e) {
                return geofenceInfoMap.getInt("radius");
            }
        }else if (geofenceInfoMap.hasKey("geofenceInfo")) {
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("geofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return 0;
            }
            if (geofenceInfoMapTemp.hasKey("radius")) {
                try {
                    return geofenceInfoMapTemp.getInt("radius");
                } catch (Exception e) {
                    return (int) geofenceInfoMapTemp.getDouble("radius");
                }
            } else {
                return 0;
            }
        }else if (geofenceInfoMap.hasKey("registerGeofenceInfo")){
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("registerGeofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return 0;
            }
            if (geofenceInfoMapTemp.hasKey("radius")) {
                try {
                    return geofenceInfoMapTemp.getInt("radius");
                } catch (Exception e) {
                    return (int) geofenceInfoMapTemp.getDouble("radius");
                }
            }else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Unlike the other getters, this checks a nested "geofenceInfo" before a top-level "entityId".
     * Numeric ids are turned into text, so an entityId of 42 becomes "42".
     */
    public static String getEntityId(ReadableMap geofenceInfoMap) {
        if (geofenceInfoMap.hasKey("geofenceInfo")) {
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("geofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return "";
            }
            if (geofenceInfoMapTemp.hasKey("entityId")) {
                try {
                    // In the "geofenceInfo" branch an int read is tried first and a string second.
                    // The other two branches try a string first.
                    return String.valueOf(geofenceInfoMapTemp.getInt("entityId"));
                } catch (Exception e) {
                    return String.valueOf(geofenceInfoMapTemp.getString("entityId"));
                }
            } else {
                return "";
            }
        }else if (geofenceInfoMap.hasKey("entityId")){
            try {
                return geofenceInfoMap.getString("entityId");
            } catch (Exception e) {
                return String.valueOf(geofenceInfoMap.getInt("entityId"));
            }
        }else if (geofenceInfoMap.hasKey("registerGeofenceInfo")){
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("registerGeofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return "";
            }
            if (geofenceInfoMapTemp.hasKey("entityId")) {
                try {
                    return geofenceInfoMapTemp.getString("entityId");
                } catch (Exception e) {
                    return String.valueOf(geofenceInfoMapTemp.getInt("entityId"));
                }
            }else {
                return "";
            }
        }else {
            return "";
        }

    }
    /**
     * There is no top-level lookup here; only the two nested maps are checked. -1 is returned
     * whenever neither holds a "type".
     */
    public static int getType(ReadableMap geofenceInfoMap ) {
        if (geofenceInfoMap.hasKey("geofenceInfo")) {
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("geofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return -1;
            }
            if (geofenceInfoMapTemp.hasKey("type")) {
                return geofenceInfoMapTemp.getInt("type");
            }else {
                return -1;
            }
        } else if (geofenceInfoMap.hasKey("registerGeofenceInfo")){
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("registerGeofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return -1;
            }
            if (geofenceInfoMapTemp.hasKey("type")) {
                return geofenceInfoMapTemp.getInt("type");
            }else {
                return -1;
            }
        } else {
            return -1;
        }

    }
    public static String getGeoTitle(ReadableMap geofenceInfoMap ) {
        // A top-level "geotitle" wins. Every branch reads it only as a string, with no numeric
        // fallback.
        if (geofenceInfoMap.hasKey("geotitle")) {
            return geofenceInfoMap.getString("geotitle");
        }else if (geofenceInfoMap.hasKey("geofenceInfo")) {
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("geofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return "";
            }
            if (!geofenceInfoMapTemp.hasKey("geotitle")) {
                return "";
            }
            return  geofenceInfoMapTemp.getString("geotitle");
        }else if (geofenceInfoMap.hasKey("registerGeofenceInfo")) {
            ReadableMap geofenceInfoMapTemp = geofenceInfoMap.getMap("registerGeofenceInfo");
            if (geofenceInfoMapTemp == null) {
                return "";
            }
            if (geofenceInfoMapTemp.hasKey("geotitle")) {
                return geofenceInfoMapTemp.getString("geotitle");
            }else {
                return "";
            }
        }else {
            return "";
        }

    }
    /**
     * Reads only the top level of the map and gives "" when "deviceCategory" is absent.
     * createGeoFenceBean does not call this method.
     */
    public static String getDevCategory(ReadableMap geofenceInfoMap ) {
        if (geofenceInfoMap.hasKey("deviceCategory")){
            return geofenceInfoMap.getString("deviceCategory");
        }else {
            return "";
        }
    }

    public static String getDevId(ReadableMap geofenceInfoMap ) {
        if (geofenceInfoMap.hasKey("devId")){
            return geofenceInfoMap.getString("devId");
        }else {
            return "";
        }
    }

    /**
     * Returns -1 when "activeTime" is absent, and createGeoFenceBean stores that -1 on the bean
     * unchanged.
     */
    public static int getActiveTime(ReadableMap geofenceInfoMap ) {
        if (geofenceInfoMap.hasKey("activeTime")){
            return geofenceInfoMap.getInt("activeTime");
        }else {
            return -1;
        }
    }
    /**
     * Top-level lookup only; "" when "module" is absent.
     */
    public static String getModule(ReadableMap geofenceInfoMap ) {
        if (geofenceInfoMap.hasKey("module")){
            return geofenceInfoMap.getString("module");
        }else {
            return "";
        }
    }
    /**
     * The rssi is read and stored as a string, not a number, with "" when absent.
     */
    public static String getRSSILevel(ReadableMap geofenceInfoMap ) {
        if (geofenceInfoMap.hasKey("rssi")){
            return geofenceInfoMap.getString("rssi");
        }else {
            return "";
        }
    }

    /**
     * Status defaults to false when the key is missing.
     */
    public static boolean getStatus(ReadableMap geofenceInfoMap ) {
        if (geofenceInfoMap.hasKey("status")){
            return geofenceInfoMap.getBoolean("status");
        }else {
            return false;
        }
    }
}
