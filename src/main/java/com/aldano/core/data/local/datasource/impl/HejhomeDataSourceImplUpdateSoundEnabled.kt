/*
 * Saves the sound-enabled flag in the preferences DataStore inside a single suspended edit
 * transaction.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.edit
import com.aldano.core.data.local.datasource.PreferencesKeys

internal suspend fun HejhomeDataSourceImpl.updateSoundEnabled(value: Boolean) {
    hejhomePreferencesDataStore.edit { it[PreferencesKeys.SOUND_ENABLED] = value }
}
