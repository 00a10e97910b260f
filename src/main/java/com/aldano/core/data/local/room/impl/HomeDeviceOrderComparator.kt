/*
 * Orders DeviceEntity values by homeDisplayOrder descending, because b is compared to a; orders 5
 * and 2 put 5 first.
 */
package com.aldano.core.data.local.room.impl

import com.aldano.core.data.local.room.entity.device.DeviceEntity

class HomeDeviceOrderComparator : Comparator<DeviceEntity> {
    override fun compare(
        a: DeviceEntity,
        b: DeviceEntity
    ): Int = b.homeDisplayOrder.compareTo(a.homeDisplayOrder)
}
