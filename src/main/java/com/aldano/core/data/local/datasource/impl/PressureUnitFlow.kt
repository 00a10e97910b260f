/*
 * Emits the weather pressure unit stored in each Preferences snapshot, or 1 when the key is unset.
 * One Int goes out per upstream snapshot, so repeated equal values are not filtered here.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class PressureUnitFlow(
    private val sourceFlow: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        sourceFlow.collect(
            object : FlowCollector<Preferences> {
                override suspend fun emit(value: Preferences) {
                    collector.emit(value[PreferencesKeys.WEATHER_PRESSURE_UNIT] ?: 1)
                }
            },
        )
    }
}
