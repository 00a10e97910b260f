/*
 * Holds a minimum and a maximum zoom level as float constants; the private constructor prevents
 * instances.
 */
package com.calverex.smart.map.google.geofencing;

/**
 * Defines app-wide constants
 */
public final class Constants {

    public static final float GEOFENCE_MIN_ZOOM = 14.318157F;

    public static final float GEOFENCE_MAX_ZOOM = 17.626314F;

    private Constants() {
    }
}
