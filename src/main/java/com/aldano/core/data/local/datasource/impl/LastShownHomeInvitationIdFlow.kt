/*
 * Wraps a Preferences flow as a Flow<Long?> of the last shown home invitation id, and each collect
 * re-collects upstream through LastShownHomeInvitationIdCollector.
 */
package com.aldano.core.data.local.datasource.impl

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastShownHomeInvitationIdFlow(private val upstream: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(LastShownHomeInvitationIdCollector(collector))
    }
}
