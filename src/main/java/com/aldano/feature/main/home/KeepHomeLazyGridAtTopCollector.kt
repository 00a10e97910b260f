/*
 * Stores each collected at-top flag in gridWasAtTop, so the last emitted value is always available
 * to readers of that state.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class KeepHomeLazyGridAtTopCollector(
    private val gridWasAtTop: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onIsAtTopCollected(value)
    }

    private fun onIsAtTopCollected(isAtTop: Boolean) {
        gridWasAtTop.value = isAtTop
    }
}
