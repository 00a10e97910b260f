/*
 * Room result type that loads one device row together with every operable and display datapoint
 * row whose deviceId equals the device id, each list filled by its own query.
 */
package com.aldano.core.data.local.room.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.aldano.core.data.local.room.entity.device.DeviceEntity
import com.aldano.core.data.local.room.entity.device.DisplayDpEntity
import com.aldano.core.data.local.room.entity.device.OperableDpEntity

data class DeviceWithOperableDps(
    @Embedded val device: DeviceEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "deviceId"
    )
    val operableDps: List<OperableDpEntity>,
    @Relation(
        parentColumn = "id",
        entityColumn = "deviceId"
    )
    val displayDps: List<DisplayDpEntity>
)
