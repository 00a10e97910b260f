/*
 * Builds, without running, a suspend action that updates room membership, then the home's device
 * order, and clears the cache last.
 */
package com.aldano.core.repository.impl

internal fun HomeRepositoryImpl.updateDeviceOrderBlock(
    homeId: Long,
    deviceIds: List<String>,
): suspend () -> Unit = suspend {
    tuyaHomeDataSource.removeDevicesFromRoom(homeId, deviceIds)
    homeDataSource.updateHomeDeviceOrder(homeId, deviceIds)
    clearHomeCache()
}
