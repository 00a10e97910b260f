/*
 * Renders the current scene list as an animated section of a lazy list. The chips are built by
 * SceneChipsContent from the stored callback and scroll state.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.aldano.core.designsystem.util.AnimatedSection
import com.aldano.core.model.ui.HScene

private class SceneRowContent(
    private val sceneState: State<List<HScene>>,
    private val onSceneSelected: (String) -> Unit,
    private val listState: LazyListState,
) {
    @Composable
    fun LazyItemScope.SceneRow() {
        // Reading sceneState.value here makes this item recompose whenever the scene list changes.
        // SectionSpacing sets the padding below it.
        AnimatedSection(sceneState.value, Modifier.padding(bottom = SectionSpacing)) { scenes ->
            SceneChipsContent(onSceneSelected, listState).SceneChips(scenes)
        }
    }
}
