/*
 * Defines the Room row stored in the scene table, one per scene, keyed by a String id and carrying
 * home, display, availability and ordering data.
 */
package com.aldano.core.data.local.room.entity.scene

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.aldano.core.model.ui.HImageSummary
import com.aldano.core.model.ui.HSceneType

@Entity(tableName = "scene")
data class SceneEntity(
    @PrimaryKey val id: String,
    val homeId: Long,
    val type: HSceneType,
    val displayColor: String,
    val name: String,
    val productCount: Int,
    @ColumnInfo val actionCount: Int,
    val isOnline: Boolean,
    val isAvailable: Boolean,
    val isEnabled: Boolean,
    val coverIcon: String,
    val imageSummaries: List<HImageSummary>,
    @ColumnInfo val isAddedToHome: Boolean,
    @ColumnInfo val hasDeletedEntities: Boolean,
    @ColumnInfo val displayOrder: Int,
)
