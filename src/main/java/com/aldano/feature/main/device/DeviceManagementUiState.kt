/*
 * Immutable screen state whose defaults are -1L ids, an empty room name and item list, grid view
 * on and zero selected.
 */
package com.aldano.feature.main.device

import com.aldano.feature.main.device.model.DeviceManagementItem

data class DeviceManagementUiState(
    val homeId: Long = -1L,
    val roomId: Long = -1L,
    val roomName: String = "",
    val items: List<DeviceManagementItem> = emptyList(),
    val isGridView: Boolean = true,
    val selectedCount: Int = 0
)
