/*
 * Wraps a Long collector so that each null value emitted upstream reaches it as 0L.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.flow.FlowCollector

class NullToZeroCollector(private val collector: FlowCollector<Long>) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        collector.emit(value ?: 0L)
    }
}
