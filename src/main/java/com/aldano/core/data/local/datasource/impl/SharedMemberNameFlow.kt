/*
 * Collection hands each upstream value to a SharedMemberNameFlowCollector built from the
 * downstream collector and the caller-supplied key. That collector decides which String? is
 * emitted.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * DataStore에서 공유 성원 이름을 읽는다.
 */
private class SharedMemberNameFlow(
    private val sourceFlow: Flow<Any?>,
    private val key: Preferences.Key<String>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        sourceFlow.collect(SharedMemberNameFlowCollector(collector, key))
    }
}
