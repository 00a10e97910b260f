/*
 * Stores a Boolean flag under the notification-permission-request preference key, replacing any
 * earlier value.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

internal fun MutablePreferences.updateHasRequestedNotificationPermission(value: Boolean) {
    this[PreferencesKeys.HAS_REQUESTED_NOTIFICATION_PERMISSION] = value
}
