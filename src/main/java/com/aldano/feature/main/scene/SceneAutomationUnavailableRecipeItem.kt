/*
 * Grid counterpart that draws DisableSceneCard at full width from the current scenes state,
 * passing a click callback that calls onOpenUnavailableRecipe with SCENE_TYPE_AUTOMATION.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType

internal class SceneAutomationUnavailableRecipeItem(
    private val onOpenUnavailableRecipe: (HSceneType) -> Unit,
    private val scenes: State<List<HScene>>,
) {
    @Composable
    fun Content(
        scope: LazyGridItemScope,
    ) {
        val modifier = Modifier.fillMaxWidth()
        val list = scenes.value
        // Keyed on onOpenUnavailableRecipe, so the same lambda instance is reused across
        // recompositions and is replaced only when that callback changes.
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
