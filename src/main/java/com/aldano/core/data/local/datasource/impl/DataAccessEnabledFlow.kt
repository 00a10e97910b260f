/*
 * Cold Flow view of the DATA_ACCESS_ENABLED flag: each collect starts a fresh upstream collection
 * through DataAccessEnabledCollector.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataAccessEnabledFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DataAccessEnabledCollector(collector))
    }
}
