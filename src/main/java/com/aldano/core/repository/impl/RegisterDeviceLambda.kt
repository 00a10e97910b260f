/*
 * Starts the update pipeline for one home. It launches forwardDeviceUpdates on the given scope
 * with a channel, then collects device and group updates into a DeviceUpdateCollector,
 * suspending until the flow ends or is cancelled.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.DeviceInfoKey
import com.aldano.core.model.tuya.DeviceUpdateType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

internal class RegisterDeviceLambda(
    private val homeId: Long,
    private val deviceIds: List<String>,
    private val groupIds: List<Long>,
    private val homeRepository: HomeRepositoryImpl,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        Timber.d("registerDevice, homeId: $homeId, deviceCount=${deviceIds.size}, groupCount=${groupIds.size}")
        // CONFLATED keeps only the latest Unit, so a burst of updates collapses into one pending
        // signal.
        val channel = Channel<Unit>(Channel.CONFLATED)
        scope.launch { forwardDeviceUpdates(channel, homeRepository, homeId) }

        val deviceInfoMap = HashMap<String, DeviceInfoKey>()
        // Consecutive equal updates are dropped, except DevInfoUpdate, which always passes. For
        // example, two identical DpUpdate in a row reach the collector once.
        homeRepository.tuyaDeviceDataSource.observeDeviceUpdates(homeId, deviceIds, groupIds)
            .distinctUntilChanged { a, b -> a == b && b !is DeviceUpdateType.DevInfoUpdate }
            .collect(DeviceUpdateCollector(homeId, homeRepository, deviceInfoMap, channel))
    }
}

/** Reloads the home for each structural signal the device updates put into [channel]. */
private suspend fun forwardDeviceUpdates(channel: Channel<Unit>, repository: HomeRepositoryImpl, homeId: Long) {
    channel.receiveAsFlow().collect(RegisterDeviceCollector(repository, homeId))
}
