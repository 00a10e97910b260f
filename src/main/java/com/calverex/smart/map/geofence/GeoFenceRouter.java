/*
 * Holds the two route path strings that MapGeoFenceModuleApp registers and matches in route.
 */
package com.calverex.smart.map.geofence;

public class GeoFenceRouter {

    /**
     * Usage: 电子围栏
     */
    public final static String ACTIVITY_MAP_GEOFENCE = "map_geofence";
    public final static String ACTIVITY_FOR_LOCATION_PERMISSION = "request_permission_activity";


}
