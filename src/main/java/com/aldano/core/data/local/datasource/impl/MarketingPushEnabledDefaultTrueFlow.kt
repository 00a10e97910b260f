package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every collect re-collects upstream and routes each Preferences value through
 * MarketingPushEnabledDefaultTrueCollector.
 */
class MarketingPushEnabledDefaultTrueFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MarketingPushEnabledDefaultTrueCollector(collector))
    }
}
