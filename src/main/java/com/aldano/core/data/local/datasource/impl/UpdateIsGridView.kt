/*
 * Saves the grid-or-list layout choice as a Boolean preference, overwriting the previous one.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

internal fun MutablePreferences.updateIsGridView(isGrid: Boolean) {
    this[PreferencesKeys.IS_GRID_VIEW] = isGrid
}
