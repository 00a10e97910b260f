package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

/** A device row of the scene database (its id, name and home). */
@Entity(tableName = "devicesFts")
@Fts4
data class DeviceEntity(
    @ColumnInfo(name = "device_id") val deviceId: String?,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "owner_id") val ownerId: String?
)
