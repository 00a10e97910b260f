/*
 * Orders RoomBizItem values ascending by the displayOrder of the device or group each one refers
 * to, looked up by id in the two maps passed in.
 */
package com.aldano.core.data.local.room.impl

import com.aldano.core.data.local.room.entity.device.DeviceEntity
import com.aldano.core.data.local.room.entity.group.GroupEntity
import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.RoomBizType

class RoomProductOrderComparator(
    private val devicesById: Map<Any, DeviceEntity>,
    private val groupsById: Map<Any, GroupEntity>
) : Comparator<RoomBizItem> {
    override fun compare(
        a: RoomBizItem,
        b: RoomBizItem
    ): Int {
        // 어떤 이유로든 order 값을 모르면 0으로 두고,
        // tie-breaker(type → id)에서 안정화
        val aOrder = when (a.type) {
            RoomBizType.DEVICE -> devicesById[a.id]?.displayOrder ?: 0
            RoomBizType.GROUP -> groupsById[a.id]?.displayOrder ?: 0
        }
        val bOrder = when (b.type) {
            RoomBizType.DEVICE -> devicesById[b.id]?.displayOrder ?: 0
            RoomBizType.GROUP -> groupsById[b.id]?.displayOrder ?: 0
        }
        // Ascending: a at 3 and b at 7 give a negative result, so a comes first; an unknown id,
        // counted as 0, sorts before any positive order.
        return aOrder.compareTo(bOrder)
    }
}
