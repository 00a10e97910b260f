/*
 * Maps a flow of string sets to persistent sets, one emission per upstream set; equal sets across
 * emissions all pass through unfiltered.
 */
package com.aldano.feature.main.main

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PersistentStringSetFlow(
    private val upstream: Flow<Set<String>>,
) : Flow<PersistentSet<String>> {
    override suspend fun collect(
        collector: FlowCollector<PersistentSet<String>>,
    ) {
        // Each collect call starts a fresh upstream collection.
        upstream.collect { value ->
            collector.emit(value.toPersistentSet())
        }
    }
}
