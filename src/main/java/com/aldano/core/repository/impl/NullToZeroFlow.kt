/*
 * Adapts a nullable Long flow to Flow<Long> by collecting it through NullToZeroCollector, so that
 * nulls arrive as 0L.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NullToZeroFlow(private val flow: Flow<Long?>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>)  {
        flow.collect(NullToZeroCollector(collector))
    }
}
