package com.aldano.feature.main.scene

import androidx.compose.foundation.pager.PagerState
import com.aldano.core.model.ui.HSceneType
import kotlinx.coroutines.CoroutineScope

private class SceneScreenAutomationPageScroll(private val pagerState: PagerState) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope p1 is unused; suspends until the scroll animation to the automation page ends.
     */
    override suspend fun invoke(p1: CoroutineScope) =
        pagerState.animateScrollToPage(HSceneType.SCENE_TYPE_AUTOMATION.index)
}
