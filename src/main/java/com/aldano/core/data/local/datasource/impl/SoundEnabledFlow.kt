/*
 * Reads the sound setting from each Preferences snapshot and emits true when the key has never
 * been written, so sound counts as enabled by default.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SoundEnabledFlow(
    private val sourceFlow: Flow<Any?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(
            object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // If the source emits anything other than Preferences, this cast throws
                    // ClassCastException and ends collection.
                    val preferences = value as Preferences
                    collector.emit(preferences[PreferencesKeys.SOUND_ENABLED] ?: true)
                }
            },
        )
    }
}
