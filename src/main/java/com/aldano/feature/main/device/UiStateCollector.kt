/*
 * Turns each combined UiInputs snapshot into a DeviceManagementUiState for the downstream
 * collector. It finds the view model's current home and rebuilds the item list from that home's
 * own devices and groups until the order flag is set. The first non-empty build also seeds the
 * view model's item and key-order state. The requested initial item is preselected once, and the
 * room title is resolved last.
 */
package com.aldano.feature.main.device

import com.aldano.core.designsystem.R
import com.aldano.feature.main.device.model.createDeviceManagementItems
import com.aldano.feature.main.home.splitDevicesByOwnership
import com.aldano.feature.main.home.splitGroupsByOwnership
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val downstream: FlowCollector<DeviceManagementUiState>,
    private val viewModel: DeviceManagementViewModel,
) : FlowCollector<DeviceManagementViewModel.UiInputs> {
    override suspend fun emit(value: DeviceManagementViewModel.UiInputs) {
        val homes = value.homes
        val isGridView = value.gridView
        var items = value.localItems
        val selected = value.selectedKeys
        val deletedDevices = value.deletedDeviceIds
        val deletedGroups = value.deletedGroupIds

        val home = homes.firstOrNull { it.id == viewModel.getHomeId() }
        // Until the user reorders, rebuild the item list from the home data
        if (!viewModel.getOrderChanged()) {
            // A missing home counts as role 0, so only a home whose role equals 2 marks the user
            // as a viewer.
            val isViewer = (home?.role ?: 0) == 2
            val devices = home?.devices ?: emptyList()
            val sharedDevices = home?.sharedDevices ?: emptyList()
            val (myDevices, _) = splitDevicesByOwnership(devices, sharedDevices, isViewer, viewModel.getHomeId())
            val groups = home?.groups ?: emptyList()
            val sharedGroups = home?.sharedGroups ?: emptyList()
            val (myGroups, _) = splitGroupsByOwnership(groups, sharedGroups, isViewer)
            val roomIdValue = viewModel.getRoomId()
            items = createDeviceManagementItems(
                selectedRoomId = roomIdValue,
                devices = myDevices.filterNot { it.id in deletedDevices },
                groups = myGroups.filterNot { it.id in deletedGroups },
            )
        }

        // The first non-empty build seeds the items and key order and sets the order flag, so
        // later emissions skip the rebuild and pass value.localItems through.
        if (!viewModel.getOrderChanged() && items.isNotEmpty()) {
            viewModel.getItems().value = items
            val orderValue = viewModel.getAllowMove()
            orderValue.value = items.map { it.key }
            viewModel.setOrderChanged(true)
        }

        // Preselect the initially requested item once, if it is present
        if (!viewModel.getSaving() && items.isNotEmpty()) {
            val targetKey = viewModel.initialSelectedItemKey
            if (!targetKey.isNullOrBlank() && items.any { it.key == targetKey }) {
                viewModel.getSelectedKeys().value = setOf(targetKey)
            }
            // This flag is set only once items exist, so after an empty first emission the
            // preselection is tried again.
            viewModel.setSaving(true)
        }

        val roomId = viewModel.getRoomId()
        val roomTitle = run {
            // Room 411, or a room that is missing or has no name, falls back to the string
            // resource; a room 5 named Kitchen gives Kitchen.
            val hasRoom = roomId != 411L
            val roomName = home?.rooms?.firstOrNull { it.id == roomId }?.name
            val roomTitle = when {
                !hasRoom -> null
                !roomName.isNullOrBlank() -> roomName
                else -> null
            }
            roomTitle ?: viewModel.getContext().getString(R.string.X3)
        }

        // selectedCount comes from the incoming snapshot, not from the preselection just written
        // to the view model.
        downstream.emit(DeviceManagementUiState(
            homeId = viewModel.getHomeId(),
            roomId = roomId,
            roomName = roomTitle,
            items = items,
            isGridView = isGridView,
            selectedCount = selected.size,
        ))
    }
}
