/*
 * Holds a composable lambda rendering the device management content in grid view, with the text
 * "Room Name", no items, nothing selected and callbacks that do nothing.
 */
package com.aldano.feature.main.device

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsDeviceManagementScreenKt {
    @JvmField
    var `lambda-1`: @Composable () -> Unit = {
        DeviceManagementContent(
            uiState = DeviceManagementUiState(
                roomName = "Room Name",
                items = emptyList(),
                isGridView = true,
                selectedCount = 0,
            ),
            selectedDeviceIds = emptySet(),
            onNavigateBack = {},
            onSwitchToListView = {},
            onSwitchToGridView = {},
            onStartEditMode = {},
            onExitEditMode = { _, _ -> },
            onToggleSelection = {},
            onCancelLeaveRoomDialog = {},
            onLeaveRoomClick = {},
        )
    }
}
