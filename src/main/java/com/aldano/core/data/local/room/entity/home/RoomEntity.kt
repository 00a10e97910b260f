/*
 * Defines the Room row for a room within a home, linked by homeId.
 */
package com.aldano.core.data.local.room.entity.home

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id comes from the caller; Room doesn't generate it.
 */
@Entity(tableName = "rooms")
data class RoomEntity(
    @PrimaryKey val id: Long,
    val homeId: Long,
    val name: String,
    @ColumnInfo
    val displayOrder: Int,
)
