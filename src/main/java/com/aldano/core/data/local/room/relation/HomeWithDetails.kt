/*
 * Room result type that assembles a home with its rooms, scenes, devices and groups, all matched
 * on homeId; devices and groups are relation types themselves, so their datapoint lists load in
 * further nested queries.
 */
package com.aldano.core.data.local.room.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.aldano.core.data.local.room.entity.device.DeviceEntity
import com.aldano.core.data.local.room.entity.group.GroupEntity
import com.aldano.core.data.local.room.entity.home.HomeEntity
import com.aldano.core.data.local.room.entity.home.RoomEntity
import com.aldano.core.data.local.room.entity.scene.SceneEntity

/**
 * Where list elements are relation wrappers rather than entities, the entity argument names the
 * table Room must query.
 */
data class HomeWithDetails(
    @Embedded val home: HomeEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "homeId"
    )
    val rooms: List<RoomEntity>,
    @Relation(
        entity = DeviceEntity::class,
        parentColumn = "id",
        entityColumn = "homeId"
    )
    val devices: List<DeviceWithOperableDps>,
    @Relation(
        entity = GroupEntity::class,
        parentColumn = "id",
        entityColumn = "homeId"
    )
    val groups: List<GroupWithDps>,
    @Relation(
        parentColumn = "id",
        entityColumn = "homeId"
    )
    val scenes: List<SceneEntity>
)
