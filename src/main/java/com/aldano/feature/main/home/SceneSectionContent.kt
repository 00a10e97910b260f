/*
 * Renders the scene chips inside AnimatedOptionalContent, giving it the value getSceneList derives
 * from sceneState and a bottom padding of getMediumSpacing(). The content lambda receives that
 * value as scenes and passes it to SceneChipList, together with the click callback and the shared
 * LazyListState.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.aldano.core.designsystem.util.AnimatedOptionalContent
import com.aldano.core.model.ui.HScene
import com.aldano.feature.main.home.component.SceneChipList

private class SceneSectionContent(
    private val sceneState: State<List<HScene>>,
    private val onSceneClick: (String) -> Unit,
    private val listState: LazyListState,
) {

    @Composable
    fun SceneSection(scope: LazyItemScope) {
        AnimatedOptionalContent(
            value = getSceneList(sceneState),
            modifier = Modifier.padding(bottom = getMediumSpacing()),
        ) { scenes ->
            SceneChipList(scenes, onSceneClick, listState)
        }
    }
}
