/*
 * Writes the privacy policy acceptance flag as a Boolean, overwriting any earlier stored answer.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.MutablePreferences
import com.aldano.core.data.local.datasource.PreferencesKeys

internal fun MutablePreferences.updatePrivacyPolicyAccepted(value: Boolean) {
    this[PreferencesKeys.PRIVACY_POLICY_ACCEPTED] = value
}
