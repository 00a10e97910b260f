/*
 * Empty final class in the geofence UI package, with no members.
 */
package com.calverex.smart.map.geofence.ui;

public final class GeoFenceUiPlaceholder {
}
