/*
 * Binds a scene selection callback and a list scroll state, so that a given scene list is drawn by
 * SceneChipList using both.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.aldano.core.model.ui.HScene
import com.aldano.feature.main.home.component.SceneChipList

private class SceneChipsContent(
    private val onSceneSelected: (String) -> Unit,
    private val listState: LazyListState,
) {
    @Composable
    fun SceneChips(sceneList: List<HScene>) {
        SceneChipList(sceneList, onSceneSelected, listState)
    }
}
