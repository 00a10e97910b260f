/*
 * Routes each home change event to the matching repository handler, one event per emit call.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.TuyaHomeChangeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class HomeChangeCollector(
    private val repository: HomeRepositoryImpl,
) : FlowCollector<TuyaHomeChangeEvent> {
    override suspend fun emit(value: TuyaHomeChangeEvent) = handleHomeChange(value)

    /**
     * Emit suspends until the chosen handler returns, so upstream events are handled one after
     * another.
     */
    private suspend fun handleHomeChange(event: TuyaHomeChangeEvent) {
        when (event) {
            is TuyaHomeChangeEvent.HomeAdded -> repository.handleHomeAdded(event.homeId)
            is TuyaHomeChangeEvent.HomeInvited -> repository.handleHomeInvited(event.homeId, event.homeName.orEmpty())
            is TuyaHomeChangeEvent.HomeRemoved -> repository.handleHomeRemoved(event.homeId)
            is TuyaHomeChangeEvent.HomeInfoChanged -> repository.handleHomeInfoChanged(event.homeId)
        }
    }
}
