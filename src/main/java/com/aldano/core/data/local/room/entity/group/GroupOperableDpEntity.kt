/*
 * Stores each operable dp of a group as its own row, linked by groupId.
 */
package com.aldano.core.data.local.room.entity.group

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving entityId at 0 lets Room generate the key on insert.
 */
@Entity(tableName = "group_operable_dps")
data class GroupOperableDpEntity(
    @PrimaryKey(autoGenerate = true) val entityId: Long = 0,
    val groupId: Long,
    val title: String,
    val valueText: String,
    val iconFont: String?,
    val value: Boolean,
    val dp: String,
)
