package com.aldano.feature.main.scene

import androidx.compose.foundation.pager.PagerState
import com.aldano.core.model.ui.HSceneType
import kotlinx.coroutines.CoroutineScope

private class SceneScreenManualPageScroll(private val pagerState: PagerState) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The page comes from the manual scene type's index; the scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        pagerState.animateScrollToPage(HSceneType.SCENE_TYPE_MANUAL.index)
}
