/*
 * Saves a home ID as a Long preference, replacing whatever invitation ID was stored before.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

internal fun MutablePreferences.updateLastShownHomeInvitationId(homeId: Long) {
    this[PreferencesKeys.LAST_SHOWN_HOME_INVITATION_ID] = homeId
}
