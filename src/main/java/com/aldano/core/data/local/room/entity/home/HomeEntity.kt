/*
 * Defines the Room row for a home, holding its name, membership details, coordinates and a
 * homeOrder value.
 */
package com.aldano.core.data.local.room.entity.home

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id comes from the caller rather than being generated by Room.
 */
@Entity(tableName = "homes")
data class HomeEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val isAdmin: Boolean,
    val inviteName: String?,
    val homeStatus: Int,
    val role: Int,
    val lon: Double,
    val lat: Double,
    @ColumnInfo
    val homeOrder: Int,
)
