/*
 * Exposes the grid-view flag as a Boolean flow. Each collect call subscribes to upstream anew and
 * routes every snapshot through IsGridViewCollector.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsGridViewFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsGridViewCollector(collector))
    }
}
