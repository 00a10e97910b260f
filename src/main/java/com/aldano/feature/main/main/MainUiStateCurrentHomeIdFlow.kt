/*
 * Maps a MainUiState flow to its currentHomeId, emitting once per upstream state, repeated ids
 * included, since nothing filters duplicates.
 */
package com.aldano.feature.main.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainUiStateCurrentHomeIdFlow(
    private val upstream: Flow<MainUiState>,
) : Flow<Long> {
    override suspend fun collect(
        collector: FlowCollector<Long>,
    ) {
        upstream.collect { value ->
            collector.emit(value.currentHomeId)
        }
    }
}
