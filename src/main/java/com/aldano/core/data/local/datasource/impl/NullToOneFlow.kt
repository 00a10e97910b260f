/*
 * Passes every value from the source flow through unchanged, but replaces each null with 1, so
 * downstream collectors always receive a non-null Int.
 */
package com.aldano.core.data.local.datasource.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NullToOneFlow(
    private val sourceFlow: Flow<Int?>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        sourceFlow.collect(
            object : FlowCollector<Int?> {
                override suspend fun emit(value: Int?) {
                    collector.emit(value ?: 1)
                }
            },
        )
    }
}
