/*
 * Emits the temperature unit stored in each Preferences snapshot, or null when it is unset. Unlike
 * the pressure flow, it applies no default value, so collectors must handle the missing case.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class TemperatureUnitFlow(
    private val sourceFlow: Flow<Any?>,
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        sourceFlow.collect(
            object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // If the source emits anything other than Preferences, this cast throws
                    // ClassCastException and ends collection.
                    val preferences = value as Preferences
                    collector.emit(preferences[PreferencesKeys.WEATHER_TEMP_UNIT] ?: null)
                }
            },
        )
    }
}
