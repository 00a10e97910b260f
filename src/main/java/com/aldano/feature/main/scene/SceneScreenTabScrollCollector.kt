/*
 * Scrolls the automation list and both grids to their first item whenever any MainTab is emitted,
 * whatever its value.
 */
package com.aldano.feature.main.scene

import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import com.aldano.feature.main.main.MainTab
import kotlinx.coroutines.flow.FlowCollector

private class SceneScreenTabScrollCollector(
    private val automationListState: State<LazyListState>,
    private val automationGridState: State<LazyGridState>,
    private val manualGridState: State<LazyGridState>,
) : FlowCollector<MainTab> {
    /**
     * Each scrollToItem suspends until it finishes, and .value is read at emit time, so the state
     * objects current at that moment are scrolled.
     */
    override suspend fun emit(value: MainTab) {
        // Bring the list and both grids back to the top, one after another
        automationListState.value.scrollToItem(0)
        automationGridState.value.scrollToItem(0)
        manualGridState.value.scrollToItem(0)
    }
}
