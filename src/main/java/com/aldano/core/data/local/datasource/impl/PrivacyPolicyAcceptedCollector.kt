/*
 * Maps each Preferences snapshot to whether PRIVACY_POLICY_ACCEPTED is set to true, forwarding one
 * boolean per snapshot.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class PrivacyPolicyAcceptedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A key that was never written reads as false.
        collector.emit(value[PreferencesKeys.PRIVACY_POLICY_ACCEPTED] ?: false)
    }
}
