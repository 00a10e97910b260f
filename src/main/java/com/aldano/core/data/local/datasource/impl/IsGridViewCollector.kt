/*
 * Maps each Preferences snapshot to the grid-view flag. A missing key yields true, so the flag
 * reads true until false is explicitly stored.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class IsGridViewCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesKeys.IS_GRID_VIEW] ?: true)
    }
}
