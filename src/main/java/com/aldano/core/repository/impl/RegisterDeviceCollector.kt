/*
 * Reloads a home on each signal, but only while the repository's current home id still equals the
 * home this collector was built for.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.flow.FlowCollector

internal class RegisterDeviceCollector(
    private val repository: HomeRepositoryImpl,
    private val homeId: Long
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        onStructuralRefresh(value)
    }

    private suspend fun onStructuralRefresh(signal: Unit) {
        // Signals arriving after the user switched homes are dropped.
        if (repository.currentHomeIdSource.value != homeId) return
        repository.loadHomeDetail(homeId)
    }
}
