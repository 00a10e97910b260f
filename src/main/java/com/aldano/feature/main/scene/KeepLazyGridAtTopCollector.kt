/*
 * Copies each Boolean a flow emits into a Compose MutableState, so the latest value drives
 * recomposition.
 */
package com.aldano.feature.main.scene

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class KeepLazyGridAtTopCollector(private val state: MutableState<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        state.value = value
    }
}
