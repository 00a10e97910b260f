/*
 * Maps each Preferences snapshot to the stored LAST_SHOWN_HOME_INVITATION_ID as a nullable Long
 * for the wrapped collector.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import com.aldano.core.data.local.datasource.PreferencesKeys
import kotlinx.coroutines.flow.FlowCollector

class LastShownHomeInvitationIdCollector(private val collector: FlowCollector<Long?>) : FlowCollector<Preferences> {
    /**
     * Nothing is filtered, so snapshots that change only other keys still emit.
     */
    override suspend fun emit(value: Preferences) {
        // A missing entry is passed on as null.
        collector.emit(value[PreferencesKeys.LAST_SHOWN_HOME_INVITATION_ID])
    }
}
