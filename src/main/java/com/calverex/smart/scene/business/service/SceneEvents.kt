package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/**
 * What happened to a scene, as told to the modules that follow scene changes (panels, widgets).
 */
enum class SceneEventAction(val action: String) {
    SCENE_EVENT_TYPE_ADD("add"),
    SCENE_EVENT_TYPE_UPDATE("update"),
    SCENE_EVENT_TYPE_DELETE("delete");
}

/** The module event that carries a scene change ([SceneEventAction]) with the scene's id. */
const val SCENE_EVENT_CHANGE = "scene_event_change"

/** The module event sent when an automation created from a device panel has been saved. */
const val SCENE_EVENT_AUTO_CREATED = "scene_event_auto_created"

/** The module event sent when an existing automation has been saved. */
const val SCENE_EVENT_AUTO_EDITED = "scene_event_auto_edited"

/** The module event sent when a scene with local (Zigbee) actions has been saved. */
const val SCENE_EVENT_ZIGBEE_CREATED = "scene_event_zigbee_created"

fun sendSceneEvent(action: String, sceneId: String?) {
    UrlRouter.sendEvent(SCENE_EVENT_CHANGE, Bundle().apply {
        putString("action", action)
        putString("sceneId", sceneId)
    })
}

fun autoAction(sceneId: String?) {
    UrlRouter.sendEvent(SCENE_EVENT_AUTO_CREATED, Bundle().apply { putString("sceneId", sceneId) })
}

fun editAuto(context: Context, sceneId: String?) {
    UrlRouter.sendEvent(SCENE_EVENT_AUTO_EDITED, Bundle().apply { putString("sceneId", sceneId) })
}

fun createZigbee(success: Boolean) {
    UrlRouter.sendEvent(SCENE_EVENT_ZIGBEE_CREATED, Bundle().apply { putBoolean("success", success) })
}
