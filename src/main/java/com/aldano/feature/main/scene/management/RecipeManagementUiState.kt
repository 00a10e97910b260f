/*
 * Immutable state for the management screen; only sceneType lacks a default, and scenes starts
 * empty.
 */
package com.aldano.feature.main.scene.management

import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType

data class RecipeManagementUiState(
    val homeId: Long = 0L,
    val sceneType: HSceneType,
    val isAdmin: Boolean = false,
    val scenes: List<HScene> = emptyList(),
)
