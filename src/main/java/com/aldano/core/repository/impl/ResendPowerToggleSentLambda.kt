/*
 * Sends the pending target's stored request through publishDps on the Tuya device data source,
 * suspending until that call returns.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.CoroutineScope

internal class ResendPowerToggleSentLambda(
    private val homeRepository: HomeRepositoryImpl,
    private val pending: HomeRepositoryImpl.PendingPowerTarget,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        homeRepository.tuyaDeviceDataSource.publishDps(pending.request)
    }
}
