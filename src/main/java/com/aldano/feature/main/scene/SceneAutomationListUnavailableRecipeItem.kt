/*
 * Draws a full-width DisableSceneCard as a lazy list item from the current scenes state, with a
 * click callback that calls onOpenUnavailableRecipe with SCENE_TYPE_AUTOMATION.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType

internal class SceneAutomationListUnavailableRecipeItem(
    private val onOpenUnavailableRecipe: (HSceneType) -> Unit,
    private val scenes: State<List<HScene>>,
) {
    @Composable
    fun Content(
        scope: LazyItemScope,
    ) {
        val modifier = Modifier.fillMaxWidth()
        // Reading scenes.value during composition subscribes this item, so it recomposes whenever
        // that state changes.
        val list = scenes.value
        val onRecipeClick: () -> Unit = remember(onOpenUnavailableRecipe) {
            {
                onOpenUnavailableRecipe(HSceneType.SCENE_TYPE_AUTOMATION)
            }
        }
        DisableSceneCard(
            scenes = list,
            onClickAutomationRecipe = onRecipeClick,
            modifier = modifier,
        )
    }
}
