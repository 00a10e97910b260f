/*
 * Turns each Preferences snapshot into a single boolean for the wrapped collector, one emission
 * per snapshot.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class DataAccessEnabledCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset DATA_ACCESS_ENABLED key is reported as false.
        collector.emit(value[PreferencesKeys.DATA_ACCESS_ENABLED] ?: false)
    }
}
