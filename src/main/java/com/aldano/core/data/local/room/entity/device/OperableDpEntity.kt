/*
 * Each row pairs a device's dp with a Boolean value and display text, linked by deviceId; an
 * entityId of 0 is auto-assigned on insert.
 */
package com.aldano.core.data.local.room.entity.device

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "device_operable_dps")
data class OperableDpEntity(
  @PrimaryKey(autoGenerate = true)
  val entityId: Long = 0L,
  val deviceId: String,
  val title: String,
  val valueText: String,
  val iconFont: String?,
  val value: Boolean,
  val dp: String,
)
