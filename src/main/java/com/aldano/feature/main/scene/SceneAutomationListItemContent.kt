/*
 * Renders one scene row of a lazy list: it picks the scene at index, takes the list scope's
 * animateItem modifier, and builds a SceneAutomationListSelectionHandler over the shared
 * pending-id and bottom-sheet states before passing scene, click callback and handler to
 * SceneItemEntry.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.aldano.core.model.ui.HScene

internal class SceneAutomationListItemContent(
    private val sceneList: List<HScene>,
    private val onSceneClick: (HScene) -> Unit,
    private val onToggle: (String, Boolean) -> Unit,
    private val pendingSceneId: MutableState<String>,
    private val showOfflineBottomSheet: MutableState<Boolean>,
) {
    @Composable
    fun Content(
        scope: LazyItemScope,
        index: Int,
    ) {
        val scene = sceneList[index]
        val modifier = with(scope) { Modifier.animateItem() }
        // Rebuilt only when scene or onToggle changes; the two MutableState holders are not keys,
        // so new instances passed later stay unseen by a remembered handler.
        val selectionHandler = remember(scene, onToggle) {
            SceneAutomationListSelectionHandler(
                scene = scene,
                onToggle = onToggle,
                pendingSceneId = pendingSceneId,
                showOfflineBottomSheet = showOfflineBottomSheet,
            )
        }
        SceneItemEntry(
            scene = scene,
            onSceneClick = onSceneClick,
            selectionHandler = selectionHandler,
            modifier = modifier,
        )
    }

}
