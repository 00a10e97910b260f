/*
 * Reports the first visible item index and its scroll offset for either a grid or a list. It
 * builds a snapshotFlow of the pair and collects it with HomeDevicePageScrollCollector. Collection
 * suspends for as long as the calling coroutine is active.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class HomeDevicePageScrollEffect(
    private val effectiveGridView: Boolean,
    private val pageGridListState: LazyGridState,
    private val pageDeviceListState: LazyListState,
    private val currentOnDeviceScrollPositionChanged: State<(Int, Int) -> Unit>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The grid-or-list choice is fixed for this instance; snapshotFlow emits only when the
        // pair differs from its previous value, so a scroll within the same index still emits
        // through offset changes.
        val flow: Flow<Pair<Int, Int>> = if (effectiveGridView) {
            snapshotFlow { pageGridListState.firstVisibleItemIndex to pageGridListState.firstVisibleItemScrollOffset }
        } else {
            snapshotFlow { pageDeviceListState.firstVisibleItemIndex to pageDeviceListState.firstVisibleItemScrollOffset }
        }
        // Suspends until the coroutine is cancelled, forwarding every distinct pair, for example
        // (3, 120), to the current callback.
        flow.collect(HomeDevicePageScrollCollector(currentOnDeviceScrollPositionChanged))
    }
}
