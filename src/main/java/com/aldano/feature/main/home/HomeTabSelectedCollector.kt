/*
 * On each emitted MainTab, fires a scroll signal and then scrolls the home list back to its first
 * item.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyListState
import com.aldano.feature.main.main.MainTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class HomeTabSelectedCollector(
    private val scrollSignal: MutableSharedFlow<Unit>,
    private val listState: LazyListState,
    private val scope: CoroutineScope
) : FlowCollector<MainTab> {
    override suspend fun emit(value: MainTab) {
        // The signal is sent even when the list is already at the top. tryEmit never suspends, and
        // it returns false without sending when the buffer is full.
        scrollSignal.tryEmit(Unit)
        if (listState.firstVisibleItemIndex <= 0 && listState.firstVisibleItemScrollOffset <= 0) {
            return
        }
        // runCatching keeps an exception thrown by scrollToItem from leaving emit.
        runCatching { listState.scrollToItem(index = 0) }
    }
}
