/*
 * Orders RoomBizItem values by the homeDisplayOrder of the device or group each one refers to,
 * looked up by id in the two maps given at construction.
 */
package com.aldano.core.data.local.room.impl

import com.aldano.core.data.local.room.entity.device.DeviceEntity
import com.aldano.core.data.local.room.entity.group.GroupEntity
import com.aldano.core.model.tuya.RoomBizItem
import com.aldano.core.model.tuya.RoomBizType

class HomeProductOrderComparator(
    private val devicesById: Map<Any, DeviceEntity>,
    private val groupsById: Map<Any, GroupEntity>
) : Comparator<RoomBizItem> {
    override fun compare(
        a: RoomBizItem,
        b: RoomBizItem
    ): Int {
        // aOrder actually holds b's order and bOrder holds a's, so higher orders sort first: a at
        // 5 and b at 2 give 2.compareTo(5) < 0, placing a first; ids missing from the maps count
        // as 0.
        val aOrder = when (b.type) {
            RoomBizType.DEVICE -> devicesById[b.id]?.homeDisplayOrder ?: 0
            RoomBizType.GROUP -> groupsById[b.id]?.homeDisplayOrder ?: 0
        }
        val bOrder = when (a.type) {
            RoomBizType.DEVICE -> devicesById[a.id]?.homeDisplayOrder ?: 0
            RoomBizType.GROUP -> groupsById[a.id]?.homeDisplayOrder ?: 0
        }
        return aOrder.compareTo(bOrder)
    }
}
