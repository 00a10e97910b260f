/*
 * Holds one row per device in the devices table, keyed by its string id. The fields of switchDp
 * are flattened into columns of the same row, so a null switchDp leaves all of those columns null.
 */
package com.aldano.core.data.local.room.entity.device

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * DatabaseModule's open callback rewrites this table's type and value columns when dp is null.
 */
@Entity(tableName = "devices")
data class DeviceEntity(
  @PrimaryKey
  val id: String,
  val homeId: Long,
  val roomId: Long?,
  val isOnline: Boolean,
  @ColumnInfo val isShare: Boolean,
  val name: String,
  val iconUrl: String,
  val deviceCategory: String,
  val roomName: String?,
  @Embedded val switchDp: SwitchDpEmbedded?,
  @ColumnInfo val displayOrder: Int,
  @ColumnInfo val homeDisplayOrder: Int,
  @ColumnInfo val isBle: Boolean,
  @ColumnInfo val ownerId: String,
  @ColumnInfo val isHidden: Boolean,
  val parentDevId: String?,
  val sensorAlarmAt: Long?,

  )
