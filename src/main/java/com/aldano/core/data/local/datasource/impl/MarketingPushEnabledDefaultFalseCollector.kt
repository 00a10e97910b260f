/*
 * Maps each Preferences snapshot to the MARKETING_PUSH_ENABLED flag, one emission per snapshot
 * with no duplicate filtering.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class MarketingPushEnabledDefaultFalseCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key counts as false.
        collector.emit(value[PreferencesKeys.MARKETING_PUSH_ENABLED] ?: false)
    }
}
