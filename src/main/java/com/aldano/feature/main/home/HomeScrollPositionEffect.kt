/*
 * Forwards the lazy list's first visible item index and scroll offset to a callback, suspending
 * while the flow is collected.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

private fun LazyListState.scrollPosition(): Pair<Int, Int> =
    Pair(firstVisibleItemIndex, firstVisibleItemScrollOffset)

internal suspend fun HomeScrollPositionEffect(
    parentListState: LazyListState,
    onParentScrollPositionChanged: (Int, Int) -> Unit
) {
    // snapshotFlow re-reads the pair whenever the list state changes and skips equal consecutive
    // pairs.
    snapshotFlow { parentListState.scrollPosition() }
        .collect(HomeParentScrollPositionCollector(onParentScrollPositionChanged))
}
