package com.aldano.core.repository.impl

internal fun HomeRepositoryImpl.updateDeviceOrderBlock(
    homeId: Long,
    deviceIds: List<String>,
): suspend () -> Unit = suspend {
    tuyaHomeSource.removeDevices(homeId, deviceIds)
    roomSource.updateDeviceOrder(homeId, deviceIds)
    // Runs only if both calls above return; a throw keeps the cached current home.
    clearCurrentHome()
}
