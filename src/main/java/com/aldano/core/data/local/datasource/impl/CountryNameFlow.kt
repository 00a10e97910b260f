/*
 * Exposes the stored country name as a String flow. Every collect call starts a fresh upstream
 * collection and maps each snapshot through CountryNameCollector.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountryNameFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(CountryNameCollector(collector))
    }
}
