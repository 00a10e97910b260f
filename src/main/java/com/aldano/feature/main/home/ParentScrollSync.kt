/*
 * Forwards the parent list's scroll position, as first visible item index and offset, to a
 * callback whenever it changes.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

private class ParentScrollSync(
    private val parentListState: LazyListState,
    private val onParentScrollPositionChanged: (Int, Int) -> Unit,
) {
    private fun scrollPositionOf(state: LazyListState): Pair<Int, Int> {
        // Returning both values as one Pair lets snapshotFlow treat them as a single value and
        // skip emissions when neither has changed.
        return state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset
    }

    /**
     * Suspends until the collecting coroutine is cancelled, so call it from a coroutine that lives
     * as long as the list.
     */
    suspend fun collectScrollPositions() {
        snapshotFlow { scrollPositionOf(parentListState) }
            .collect { (firstVisibleItemIndex, firstVisibleItemScrollOffset) ->
                onParentScrollPositionChanged(firstVisibleItemIndex, firstVisibleItemScrollOffset)
            }
    }
}
