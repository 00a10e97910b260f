package com.calverex.smart.scene.model.constant

/**
 * Geofence triggers, as stored in a geofence condition's expression.
 */
enum class GeofencingType(val type: String) {
    GEOFENCING_TYPE_ENTER("enter"),
    GEOFENCING_TYPE_EXIT("exit"),
    GEOFENCING_TYPE_INSIDE("inside"),
    GEOFENCING_TYPE_OUTSIDE("outside");
}
