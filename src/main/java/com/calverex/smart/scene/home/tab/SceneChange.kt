package com.calverex.smart.scene.home.tab

/** A scene that the cloud changed: its id and whether it is now enabled. */
data class SceneChange(val sceneId: String, val enable: Boolean)
