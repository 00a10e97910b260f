package com.aldano.core.repository.impl

internal fun HomeRepositoryImpl.updateDeviceOrderInRoomBlock(
    homeId: Long,
    roomId: Long,
    deviceIds: List<String>,
): suspend () -> Unit = suspend {
    tuyaHomeSource.addDevicesToRoom(roomId, deviceIds)
    roomSource.updateDeviceOrderInRoom(homeId, roomId, deviceIds)
    // Runs only if both calls above return; a throw keeps the cached current home.
    clearCurrentHome()
}
