/*
 * Moves a set of devices and groups into one room by rebuilding the full item list of every room
 * involved and sending each list to the Tuya home data source, then reloading the home. invoke
 * reads the home from the first emitted home list and removes each moved item from its origin
 * room. It then appends all moved items to the target room, and only after that pushes one update
 * per room. Room lists are built from the current state on first use and cached in a map, so each
 * room is derived once per call.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.RoomBizType
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HGroupBean
import kotlinx.coroutines.flow.first

internal class MoveProductsToRoomAction(
    private val targetRoomId: Long,
    private val deviceIds: List<String>,
    private val groupIds: List<Long>,
    private val repository: HomeRepositoryImpl,
    private val homeId: Long
) {

    suspend operator fun invoke() {
        // 411번 방으로의 이동 요청은 처리하지 않는다.
        if (targetRoomId == 411L) return
        // With nothing to move there are no server calls and no reload.
        if (deviceIds.isEmpty() && groupIds.isEmpty()) return

        // If the home is absent from the first emitted list, the call returns without doing
        // anything.
        val home = repository.observeHomes().first().firstOrNull { it.id == homeId } ?: return
        // Hidden devices are excluded, so they never get an origin room and never appear in
        // rebuilt room lists.
        val currentDevices = home.devices.filter { !it.isHidden }
        val currentGroups = home.groups

        val affectedRoomIds = mutableSetOf<Long>()
        val itemsMap = HashMap<Long, MutableList<RoomBizItem>>()

        // 이동할 아이템 리스트 준비
        val itemsToMove = (deviceIds.map { RoomBizItem(it, RoomBizType.DEVICE) } + groupIds.map { RoomBizItem(it.toString(), RoomBizType.GROUP) })

        itemsToMove.forEach { item ->
            val originRoomId = when (item.type) {
                // An item not found in the home yields null, so it is only added to the target
                // room.
                RoomBizType.DEVICE -> currentDevices.find { it.id == item.id }?.roomId
                RoomBizType.GROUP -> currentGroups.find { it.id.toString() == item.id }?.roomId
            }

            originRoomId?.let { oldId ->
                affectedRoomIds.add(oldId)
                // Removal edits the cached list, so two items leaving the same room both come out
                // of one shared list.
                getOrComputeRoomItems(itemsMap, currentDevices, currentGroups, oldId).removeAll {
                    it.type == item.type && it.id == item.id
                }
            }
        }

        // 타겟 방에 아이템 추가
        affectedRoomIds.add(targetRoomId)
        // An item already in the target was removed above, so re-adding keeps one copy at the end:
        // target [A,B] moving A becomes [B,A].
        val targetList = getOrComputeRoomItems(itemsMap, currentDevices, currentGroups, targetRoomId)
        itemsToMove.forEach { targetList.add(it) }

        // 서버 업데이트
        affectedRoomIds.forEach { roomId ->
            itemsMap[roomId]?.let {
                // affectedRoomIds keeps insertion order, origins first, and every room in it has a
                // list in itemsMap, so each gets one call with its complete ordered list.
                repository.tuyaHomeDataSource.moveRoomDevGroupList(roomId, it)
            }
        }

        // 로컬 데이터 소스 업데이트
        repository.loadHomeDetail(homeId)
    }

    // 방별 아이템 목록을 맵에서 꺼내고, 없으면 현재 상태로부터 만들어 넣는다.
    private fun getOrComputeRoomItems(
        itemsMap: HashMap<Long, MutableList<RoomBizItem>>,
        devices: List<HDeviceBean>,
        groups: List<HGroupBean>,
        roomId: Long
    ): MutableList<RoomBizItem> =
        itemsMap.getOrPut(roomId) { buildRoomItems(devices, groups, roomId) }

    // 방에 속한 기기와 그룹을 각각 정렬 순서, ID 순으로 정렬해 기기 다음에 그룹을 나열한다.
    private fun buildRoomItems(
        devices: List<HDeviceBean>,
        groups: List<HGroupBean>,
        roomId: Long
    ): MutableList<RoomBizItem> {
        // Example with (id, sortOrder) pairs: (x,2), (b,1), (a,1) come out as a, b, x.
        val deviceItems = devices.filter { it.roomId == roomId }
            .sortedWith(compareBy({ it.displayOrder }, { it.id }))
            .map { RoomBizItem(it.id, RoomBizType.DEVICE) }
        val groupItems = groups.filter { it.roomId == roomId }
            .sortedWith(compareBy({ it.displayOrder }, { it.id }))
            .map { RoomBizItem(it.id.toString(), RoomBizType.GROUP) }
        return (deviceItems + groupItems).toMutableList()
    }
}
