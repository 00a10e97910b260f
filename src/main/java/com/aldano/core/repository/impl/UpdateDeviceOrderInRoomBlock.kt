/*
 * Builds an unrun suspend action that adds the devices to the room, saves that room's order, and
 * then clears the cache.
 */
package com.aldano.core.repository.impl

internal fun HomeRepositoryImpl.updateDeviceOrderInRoomBlock(
    homeId: Long,
    roomId: Long,
    deviceIds: List<String>,
): suspend () -> Unit = suspend {
    tuyaHomeDataSource.addDevicesToRoom(roomId, deviceIds)
    homeDataSource.updateRoomDeviceOrder(homeId, roomId, deviceIds)
    clearHomeCache()
}
