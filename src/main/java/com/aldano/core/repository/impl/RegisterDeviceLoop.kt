/*
 * Feeds the structural refresh channel, debounced by 600 ms, into RegisterDeviceCollector for one
 * home.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow

internal class RegisterDeviceLoop(
    private val structuralRefreshSignal: Channel<Unit>,
    private val repository: HomeRepositoryImpl,
    private val homeId: Long
) {

    suspend operator fun invoke() {
        // Signals closer than 600 ms yield one reload after the last; invoke suspends until the
        // channel closes or the coroutine is cancelled.
        structuralRefreshSignal.receiveAsFlow()
            .debounce(600L)
            .collect(RegisterDeviceCollector(repository, homeId))
    }
}
