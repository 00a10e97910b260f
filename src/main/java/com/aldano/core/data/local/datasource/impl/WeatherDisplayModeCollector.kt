package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class WeatherDisplayModeCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The weather display mode reads as 0 until the key is written.
        downstream.emit(value[PreferencesKeys.WEATHER_DISPLAY_MODE] ?: 0)
    }
}
