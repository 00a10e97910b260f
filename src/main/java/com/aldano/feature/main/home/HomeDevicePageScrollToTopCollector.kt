/*
 * Scrolls the grid or the list back to item 0 each time a Unit signal is collected. The view it
 * acts on is chosen by effectiveGridView at construction.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class HomeDevicePageScrollToTopCollector(
    private val effectiveGridView: Boolean,
    private val gridState: LazyGridState,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        scrollToTopIfNeededCollected()
    }

    private suspend fun scrollToTopIfNeededCollected() {
        if (effectiveGridView) {
            // Already at the top (index 0, offset 0) means no scroll is issued, so repeated
            // signals at the top do nothing.
            if (gridState.firstVisibleItemIndex <= 0 && gridState.firstVisibleItemScrollOffset <= 0) return
            // Any exception from scrollToItem is caught and discarded, so one failed scroll does
            // not end collection of later signals.
            runCatching { gridState.scrollToItem(0) }
        } else {
            if (listState.firstVisibleItemIndex <= 0 && listState.firstVisibleItemScrollOffset <= 0) return
            runCatching { listState.scrollToItem(0) }
        }
    }
}
