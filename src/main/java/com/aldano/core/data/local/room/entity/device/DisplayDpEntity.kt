/*
 * Each row holds one display dp for a device and is linked only by deviceId; leaving entityId at 0
 * lets SQLite assign it.
 */
package com.aldano.core.data.local.room.entity.device

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "device_display_dps")
data class DisplayDpEntity(
  @PrimaryKey(autoGenerate = true)
  val entityId: Long = 0L,
  val deviceId: String,
  val title : String,
  val valueText : String,
  val unit: String?,
  val iconFont: String?,
  val dp: String,
)
