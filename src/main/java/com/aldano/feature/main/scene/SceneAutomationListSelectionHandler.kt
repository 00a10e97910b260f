/*
 * Intercepts a scene toggle: switching on an offline scene stores its id in pendingSceneId and
 * sets showOfflineBottomSheet instead of calling onToggle; any other change goes straight to
 * onToggle.
 */
package com.aldano.feature.main.scene

import androidx.compose.runtime.MutableState
import com.aldano.core.model.ui.HScene

internal class SceneAutomationListSelectionHandler(
    private val scene: HScene,
    private val onToggle: (String, Boolean) -> Unit,
    private val pendingSceneId: MutableState<String>,
    private val showOfflineBottomSheet: MutableState<Boolean>,
) : (String, Boolean) -> Unit {
    override fun invoke(sceneId: String, checked: Boolean) {
        if (checked && !scene.isOnline) {
            pendingSceneId.value = sceneId
            showOfflineBottomSheet.value = true
        } else {
            onToggle(sceneId, checked)
        }
    }
}
