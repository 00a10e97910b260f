/*
 * Adapts MainTabViewModel.executeQuickRecipeFromHome into a (String) -> Unit callback that
 * forwards the scene id unchanged.
 */
package com.aldano.feature.main.scene

import com.aldano.feature.main.main.MainTabViewModel

private class SceneRouteExecuteQuickRecipeRef(private val receiver: MainTabViewModel) : (String) -> Unit {
    override fun invoke(sceneId: String) {
        receiver.executeQuickRecipeFromHome(sceneId)
    }
}
