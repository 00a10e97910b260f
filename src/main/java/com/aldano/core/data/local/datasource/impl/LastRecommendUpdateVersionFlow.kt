/*
 * Provides that version as a nullable String flow. Every collect call starts a fresh upstream
 * collection and passes each snapshot through LastRecommendUpdateVersionCollector.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastRecommendUpdateVersionFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LastRecommendUpdateVersionCollector(collector))
    }
}
