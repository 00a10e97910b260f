package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Per-home scene setting: when the home was last looked at and whether a new cycle began. */
@Entity(tableName = "familyFts")
data class FamilySettingEntity(
    @PrimaryKey @ColumnInfo(name = "home_id") val homeId: Long,
    @ColumnInfo(name = "last_time") val lastTime: Long,
    @ColumnInfo(name = "is_new_cycle") val isNewCycle: Boolean
)
