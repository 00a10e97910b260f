/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.aldano.tuya.geofence;

public final class GeofenceHolder {}
