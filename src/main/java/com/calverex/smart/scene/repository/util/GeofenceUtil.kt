package com.calverex.smart.scene.repository.util

import com.calverex.smart.scene.api.ISceneService

/** Registers the home's geofence conditions again after its automations changed. */
object GeofenceUtil {
    fun resetGeofence(sceneService: ISceneService) {
        sceneService.extService().resetGeofence()
    }
}
