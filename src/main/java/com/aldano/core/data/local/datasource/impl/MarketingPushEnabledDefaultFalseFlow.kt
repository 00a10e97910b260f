/*
 * Exposes MARKETING_PUSH_ENABLED as a cold Flow<Boolean> that reads unset as false, and every
 * collect starts its own upstream collection.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MarketingPushEnabledDefaultFalseFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MarketingPushEnabledDefaultFalseCollector(collector))
    }
}
