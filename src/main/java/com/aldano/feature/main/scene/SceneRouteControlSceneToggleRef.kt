package com.aldano.feature.main.scene

import com.aldano.feature.main.main.MainTabViewModel

private class SceneRouteControlSceneToggleRef(private val receiver: MainTabViewModel) : (String, Boolean) -> Unit {
    override fun invoke(sceneId: String, enabled: Boolean) {
        // Arguments pass through in order: sceneId first, enabled second.
        receiver.controlSceneToggle(sceneId, enabled)
    }
}
