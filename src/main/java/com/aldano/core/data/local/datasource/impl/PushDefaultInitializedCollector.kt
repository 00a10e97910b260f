/*
 * Reduces each Preferences snapshot to the PUSH_DEFAULT_INITIALIZED flag for the wrapped
 * collector, emitting even when only other keys changed.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class PushDefaultInitializedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unset means false.
        collector.emit(value[PreferencesKeys.PUSH_DEFAULT_INITIALIZED] ?: false)
    }
}
