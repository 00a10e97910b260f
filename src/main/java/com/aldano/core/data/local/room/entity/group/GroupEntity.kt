/*
 * Defines the Room row for a device group in a home, with an optional room link, two separate
 * order fields and a hidden flag.
 */
package com.aldano.core.data.local.room.entity.group

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.aldano.core.data.local.room.entity.device.SwitchDpEmbedded

/**
 * The id is stored as given, not generated; switchDp's type, value and dp become unprefixed
 * columns, all null when absent.
 */
@Entity(tableName = "groups")
data class GroupEntity(
    @PrimaryKey val id: Long,
    val homeId: Long,
    val roomId: Long?,
    @ColumnInfo
    val isShare: Boolean,
    val name: String,
    val iconUrl: String,
    val deviceCategory: String,
    val roomName: String?,
    @Embedded
    val switchDp: SwitchDpEmbedded?,
    @ColumnInfo val displayOrder: Int,
    @ColumnInfo val homeDisplayOrder: Int,
    @ColumnInfo val isHidden: Boolean,
)
