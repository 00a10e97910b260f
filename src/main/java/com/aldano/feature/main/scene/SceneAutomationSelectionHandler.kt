/*
 * Screens toggles before onToggle: turning on a scene whose isOnline is false only stores sceneId
 * and raises showOfflineBottomSheet; turning off, or turning on an online scene, is forwarded
 * unchanged.
 */
package com.aldano.feature.main.scene

import androidx.compose.runtime.MutableState
import com.aldano.core.model.ui.HScene

internal class SceneAutomationSelectionHandler(
    private val scene: HScene,
    private val onToggle: (String, Boolean) -> Unit,
    private val pendingSceneId: MutableState<String>,
    private val showOfflineBottomSheet: MutableState<Boolean>,
) : (String, Boolean) -> Unit {
    override fun invoke(sceneId: String, checked: Boolean) {
        // The online check reads the scene given at construction, not the one named by sceneId.
        if (checked && !scene.isOnline) {
            pendingSceneId.value = sceneId
            showOfflineBottomSheet.value = true
        } else {
            onToggle(sceneId, checked)
        }
    }
}
