/*
 * Stores a Boolean marking whether push defaults were set up, without reading the old value first.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

internal fun MutablePreferences.updatePushDefaultInitialized(value: Boolean) {
    this[PreferencesKeys.PUSH_DEFAULT_INITIALIZED] = value
}
