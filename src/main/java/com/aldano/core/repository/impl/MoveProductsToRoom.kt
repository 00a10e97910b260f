/*
 * Moves the selected devices and groups into a target room, then sends the full item list of each
 * affected room to the Tuya data source. Per-room lists are built lazily from the cached home's
 * devices and groups and kept in one shared map. Removals and the final append therefore edit the
 * same lists. Items are removed from their old rooms before they are appended to the target. Each
 * changed room is sent in the order it was first touched, and the home detail is reloaded last.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.RoomBizType
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HGroupBean
import kotlinx.coroutines.flow.first

/** 获取房间的Items缓存，不存在时按当前设备和群组构建
 */
private fun getCachedRoomItems(
    itemsByRoom: HashMap<Long, MutableList<RoomBizItem>>,
    devices: List<HDeviceBean>,
    groups: List<HGroupBean>,
    roomId: Long
): MutableList<RoomBizItem> {
    // getOrPut builds a room's list only once, so later removals and appends see earlier edits to
    // that room.
    return itemsByRoom.getOrPut(roomId) { buildRoomItems(devices, groups, roomId) }
}

/** 把Item从它当前所在的房间中移除，并记录该房间
 */
private fun removeItemFromRooms(
    devices: List<HDeviceBean>,
    groups: List<HGroupBean>,
    changedRoomIds: LinkedHashSet<Long>,
    itemsByRoom: HashMap<Long, MutableList<RoomBizItem>>,
    target: RoomBizItem
) {
    // The current room comes from the cached home data. An unknown id, or a shared device filtered
    // out by the caller, returns without recording any room.
    val roomId = when (target.type) {
        RoomBizType.DEVICE -> devices.firstOrNull { it.id == target.id }?.roomId
        RoomBizType.GROUP -> groups.firstOrNull { it.id.toString() == target.id }?.roomId
    } ?: return

    changedRoomIds += roomId
    getCachedRoomItems(itemsByRoom, devices, groups, roomId).removeAll { it.isSameItem(target) }
}

/** 检查是否相同Item
 */
private fun RoomBizItem.isSameItem(other: RoomBizItem): Boolean = type == other.type && id == other.id

/** 构建房间Items：先设备后群组，各自按顺序和id排序
 */
private fun buildRoomItems(
    devices: List<HDeviceBean>,
    groups: List<HGroupBean>,
    roomId: Long
): MutableList<RoomBizItem> {
    // Example: devices with displayOrder 2 (id "a") and 1 (id "b") come out as b, a. All groups
    // then follow after the devices.
    val deviceItems = devices
        .filter { it.roomId == roomId }
        .sortedWith(compareBy<HDeviceBean> { it.displayOrder }.thenBy { it.id })
        .map { RoomBizItem(id = it.id, type = RoomBizType.DEVICE) }

    val groupItems = groups
        .filter { it.roomId == roomId }
        .sortedWith(compareBy<HGroupBean> { it.displayOrder }.thenBy { it.id })
        .map { RoomBizItem(id = it.id.toString(), type = RoomBizType.GROUP) }

    return (deviceItems + groupItems).toMutableList()
}

/** 移动产品到房间
 */
internal suspend fun HomeRepositoryImpl.moveProductsToRoom(
    targetRoomId: Long,
    deviceIds: List<String>,
    groupIds: List<Long>,
    homeId: Long
) {
    if (targetRoomId == 411L) return
    if (deviceIds.isEmpty() && groupIds.isEmpty()) return
    val cachedHome = observeHomes().first().firstOrNull { it.id == homeId } ?: return
    val devices = cachedHome.devices.filterNot { it.isShare }
    val groups = cachedHome.groups
    val changedRoomIds = LinkedHashSet<Long>()
    val itemsByRoom = HashMap<Long, MutableList<RoomBizItem>>()
    // Group ids are turned into strings so they match the form buildRoomItems creates and
    // isSameItem compares.
    val selectedItems = deviceIds.map { RoomBizItem(it, RoomBizType.DEVICE) } +
            groupIds.map { RoomBizItem(it.toString(), RoomBizType.GROUP) }
    selectedItems.forEach { item ->
        removeItemFromRooms(devices, groups, changedRoomIds, itemsByRoom, item)
    }
    // LinkedHashSet ignores the target if it was already recorded as a source room, so it keeps
    // its first position. Otherwise the target is sent last.
    changedRoomIds += targetRoomId
    // An item already in the target room was removed above, so here it is re-appended at the end
    // rather than duplicated.
    getCachedRoomItems(itemsByRoom, devices, groups, targetRoomId).addAll(selectedItems)
    changedRoomIds.forEach { roomId ->
        val items = itemsByRoom[roomId] ?: return@forEach
        tuyaHomeDataSource.moveRoomDevGroupList(roomId, items)
    }
    loadHomeDetail(homeId)
}
