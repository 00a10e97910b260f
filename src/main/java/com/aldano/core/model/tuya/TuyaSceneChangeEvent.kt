/*
 * Closed set of scene change events, each carrying only the string id of the scene affected, so a
 * when over them can be exhaustive.
 */
package com.aldano.core.model.tuya

sealed interface TuyaSceneChangeEvent {
    data class Added(val sceneId: String) : TuyaSceneChangeEvent
    data class Deleted(val sceneId: String) : TuyaSceneChangeEvent
    data class Updated(val sceneId: String) : TuyaSceneChangeEvent
    data class Enabled(val sceneId: String) : TuyaSceneChangeEvent
    data class Disabled(val sceneId: String) : TuyaSceneChangeEvent
}
