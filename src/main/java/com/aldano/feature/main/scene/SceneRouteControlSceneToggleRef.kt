package com.aldano.feature.main.scene

import com.aldano.feature.main.main.MainTabViewModel

private class SceneRouteControlSceneToggleRef(private val receiver: MainTabViewModel) : (String, Boolean) -> Unit {
    override fun invoke(p1: String, p2: Boolean) {
        // Arguments pass through in order: p1 first, p2 second.
        receiver.controlSceneToggle(p1, p2)
    }
}
