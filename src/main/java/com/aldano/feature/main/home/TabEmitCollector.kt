/*
 * Reacts to each tab value by sending a unit signal on a shared flow. If the list has moved away
 * from its very top, it then jumps back to item zero.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyListState
import com.aldano.feature.main.main.MainTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

private class TabEmitCollector(
    private val flow: MutableSharedFlow<Unit>,
    private val state: LazyListState,
    private val scope: CoroutineScope,
) : FlowCollector<MainTab> {
    override suspend fun emit(value: MainTab) {
        // tryEmit never suspends, so the signal can be lost when the flow has no free buffer
        // space.
        flow.tryEmit(Unit)
        if (state.firstVisibleItemIndex > 0 || state.firstVisibleItemScrollOffset > 0) {
            runCatching { state.scrollToItem(0) }
        }
    }
}
