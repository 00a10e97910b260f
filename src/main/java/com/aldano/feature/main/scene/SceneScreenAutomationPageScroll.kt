package com.aldano.feature.main.scene

import androidx.compose.foundation.pager.PagerState
import com.aldano.core.model.ui.HSceneType
import kotlinx.coroutines.CoroutineScope

private class SceneScreenAutomationPageScroll(private val pagerState: PagerState) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; suspends until the scroll animation to the automation page ends.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        pagerState.animateScrollToPage(HSceneType.SCENE_TYPE_AUTOMATION.index)
}
