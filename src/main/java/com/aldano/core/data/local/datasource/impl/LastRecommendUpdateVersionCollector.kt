/*
 * Forwards the stored last-recommended update version from each Preferences snapshot with no
 * fallback. Downstream receives null while the key is unset, once per snapshot.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LastRecommendUpdateVersionCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesKeys.LAST_RECOMMEND_UPDATE_VERSION])
    }
}
