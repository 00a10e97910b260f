/*
 * On every unit signal, clears the held query by setting it to null, whatever it held before.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class HeaderClearCollector(
    private val query: MutableState<String?>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        query.value = null
    }
}
