/*
 * Clears the shared message state whenever the collected flow emits: each Unit it receives sets
 * the held message to null.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class HomeClearMessageCollector(
    private val message: MutableState<String?>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = clearMessage(value)

    private suspend fun clearMessage(value: Unit) {
        message.value = null
    }
}
