/*
 * Writes a version string to the last-recommended-update preference key, so the latest call wins.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

internal fun MutablePreferences.updateLastRecommendUpdateVersion(value: String) {
    this[PreferencesKeys.LAST_RECOMMEND_UPDATE_VERSION] = value
}
