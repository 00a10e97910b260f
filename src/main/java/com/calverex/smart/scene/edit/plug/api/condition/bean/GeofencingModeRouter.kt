package com.calverex.smart.scene.edit.plug.api.condition.bean

/** What the geofence page opens on: the condition at an index (null when adding one) and where it was opened from. */
data class GeofencingModeRouter(val index: Int? = null, val source: String? = null)
