/*
 * Renders one manual scene card for the last supplied scene, choosing its status text from
 * getSceneStatus, with no-op click handlers and 4dp padding.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.model.ui.HScene

class SceneManualPreviewContent(
    private val previewScenes: List<HScene>,
) {
    @Composable
    fun PreviewContent() {
        // last() throws NoSuchElementException on an empty list, so this preview needs at least
        // one scene.
        val previewScene = previewScenes.last()
        SceneManualCard(
            scene = previewScene,
            sceneStatusText = when (getSceneStatus(previewScene)) {
                SceneStatusKind.Offline -> stringResource(R.string.scene_status_offline)
                SceneStatusKind.ProductDeleted -> stringResource(R.string.scene_status_product_deleted)
                SceneStatusKind.ProductCount -> stringResource(
                    R.string.scene_status_product_count,
                    previewScene.resolveProductCount(),
                )
            },
            onCardClick = {},
            trailing = SceneManualCardTrailing.More(
                onClick = {},
            ),
            modifier = Modifier.padding(4.dp),
        )
    }
}
