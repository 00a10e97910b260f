/*
 * Stores a timezone ID string as the last selected timezone without checking its format.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

internal fun MutablePreferences.updateLastSelectedTimezoneId(timezoneId: String) {
    this[PreferencesKeys.LAST_SELECTED_TIMEZONE] = timezoneId
}
