/*
 * Provides the weather display mode as an Int flow. It collects upstream once per subscriber
 * through WeatherDisplayModeCollector, emitting one Int per stored snapshot.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WeatherDisplayModeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(WeatherDisplayModeCollector(collector))
    }
}
