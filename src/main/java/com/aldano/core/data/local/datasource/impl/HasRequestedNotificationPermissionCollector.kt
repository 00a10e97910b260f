/*
 * Maps each Preferences snapshot to the stored notification-permission flag and emits false while
 * the key has never been written. Downstream therefore gets a non-null Boolean per snapshot.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class HasRequestedNotificationPermissionCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesKeys.HAS_REQUESTED_NOTIFICATION_PERMISSION] ?: false)
    }
}
