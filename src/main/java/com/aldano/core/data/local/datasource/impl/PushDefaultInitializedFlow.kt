/*
 * Cold Flow<Boolean> for PUSH_DEFAULT_INITIALIZED that holds no state, so each collector gets its
 * own upstream collection through PushDefaultInitializedCollector.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PushDefaultInitializedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PushDefaultInitializedCollector(collector))
    }
}
