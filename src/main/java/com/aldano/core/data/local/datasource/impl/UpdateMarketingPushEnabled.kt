/*
 * Stores the marketing push toggle as a Boolean, which is saved when the enclosing edit completes.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

internal fun MutablePreferences.updateMarketingPushEnabled(value: Boolean) {
    this[PreferencesKeys.MARKETING_PUSH_ENABLED] = value
}
