/*
 * Renders SceneManualList over the supplied scenes with no-op callbacks and a device loader that
 * returns an empty list, so nothing navigates or loads, and running an offline scene as written
 * opens an empty devices dialog.
 */
package com.aldano.feature.main.scene

import androidx.compose.runtime.Composable
import com.aldano.core.model.ui.HScene

class SceneManualListPreviewContent(
    private val previewScenes: List<HScene>,
) {
    @Composable
    fun PreviewContent() {
        SceneManualList(
            scenes = previewScenes,
            onOpenSceneEdit = { _ -> },
            onAddScene = { },
            onExecuteScene = { _ -> },
            loadOfflineActionDevices = { emptyList() },
            onNavigateWebview = { },
            onOpenUnavailableRecipe = { },
        )
    }
}
