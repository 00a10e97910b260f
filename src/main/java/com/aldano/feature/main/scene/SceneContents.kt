/*
 * Routes one flat scene list to either the automation or the manual scene view, chosen by an
 * integer tab value, after splitting the list by scene type; callbacks and scroll states are
 * passed through unchanged.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType

/**
 * The three scroll states are remembered here rather than inside a branch, so each survives
 * switching tabs and its scroll position returns with its view.
 */
@Composable
fun SceneList(
    sceneType: Int,
    scenes: List<HScene>,
    onOpenSceneEdit: (String) -> Unit,
    onSwitchChange: (sceneId: String, isOn: Boolean) -> Unit,
    onAddScene: () -> Unit,
    onExecuteScene: (sceneId: String) -> Unit,
    loadOfflineActionDevices: suspend (sceneId: String) -> List<HDeviceBean>,
    onNavigateWebview: (convertMsgUrl: String) -> Unit,
    onOpenUnavailableRecipe: (sceneType: HSceneType) -> Unit,
    automationListState: LazyListState = rememberLazyListState(),
    automationGridState: LazyGridState = rememberLazyGridState(),
    manualGridState: LazyGridState = rememberLazyGridState(),
) {
    // Both filtered lists are rebuilt only when scenes changes, though only one branch reads its
    // list per composition.
    val automationScenes = remember(scenes) { scenes.filter { it.type == HSceneType.SCENE_TYPE_AUTOMATION } }
    val manualScenes = remember(scenes) { scenes.filter { it.type == HSceneType.SCENE_TYPE_MANUAL } }

    // sceneType is compared with each enum index, and a value matching neither renders nothing;
    // with three automation and two manual scenes and the manual index, only the two manual scenes
    // show.
    when (sceneType) {
        HSceneType.SCENE_TYPE_AUTOMATION.index -> {
            SceneAutomationList(
                scenes = automationScenes,
                onOpenSceneEdit = onOpenSceneEdit,
                onSwitchChange = onSwitchChange,
                onAddScene = onAddScene,
                loadOfflineActionDevices = loadOfflineActionDevices,
                onNavigateWebview = onNavigateWebview,
                onOpenUnavailableRecipe = onOpenUnavailableRecipe,
                listState = automationListState,
                gridState = automationGridState,
            )
        }

        HSceneType.SCENE_TYPE_MANUAL.index -> {
            // The manual view gets onExecuteScene instead of onSwitchChange and one grid state,
            // while the automation view gets both a list and a grid state.
            SceneManualList(
                scenes = manualScenes,
                onOpenSceneEdit = onOpenSceneEdit,
                onAddScene = onAddScene,
                onExecuteScene = onExecuteScene,
                loadOfflineActionDevices = loadOfflineActionDevices,
                onNavigateWebview = onNavigateWebview,
                onOpenUnavailableRecipe = onOpenUnavailableRecipe,
                state = manualGridState,
            )
        }
    }
}
