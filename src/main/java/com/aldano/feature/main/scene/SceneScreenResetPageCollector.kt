/*
 * Resets the pager to page 0 on every Int emission and ignores the value itself, skipping
 * scrollToPage when already there.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

private class SceneScreenResetPageCollector(
    private val pagerState: PagerState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (pagerState.currentPage != 0) pagerState.scrollToPage(0)
    }
}
