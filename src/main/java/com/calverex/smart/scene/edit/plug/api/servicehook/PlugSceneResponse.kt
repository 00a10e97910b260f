package com.calverex.smart.scene.edit.plug.api.servicehook

/**
 * What a plug-in answers when the app hands it a scene request: PROCESSED when it took the request
 * over, UNPROCESSED when the app's own handling goes on.
 */
enum class PlugSceneResponse {
    PROCESSED,
    UNPROCESSED
}
