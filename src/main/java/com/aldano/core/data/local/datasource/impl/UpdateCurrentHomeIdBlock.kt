/*
 * Suspending function object that writes a fixed home id into the CURRENT_HOME_ID key of the
 * MutablePreferences it is given, overwriting any earlier value.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

private class UpdateCurrentHomeIdBlock(private val homeId: Long) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesKeys.CURRENT_HOME_ID] = homeId
    }
}
