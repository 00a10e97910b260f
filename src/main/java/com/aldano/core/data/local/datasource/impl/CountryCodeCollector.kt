package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class CountryCodeCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing country code comes out as "", so an unset key looks the same as a stored
        // blank.
        downstream.emit(value[PreferencesKeys.COUNTRY_CODE] ?: "")
    }
}
