package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class MarketingPushEnabledDefaultTrueCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key emits true, the same default the data source gives marketing push.
        collector.emit(value[PreferencesKeys.MARKETING_PUSH_ENABLED] ?: true)
    }
}
