/*
 * Packs the home list, view mode, local items, selected keys and deleted device ids into a
 * UiInputs5, which combineUiInputs later extends with deleted group ids.
 */
package com.aldano.feature.main.device

import com.aldano.core.model.ui.HHomeBean
import com.aldano.feature.main.device.model.DeviceManagementItem

internal suspend fun combineUiInputs5(
    homes: List<HHomeBean>,
    gridView: Boolean,
    localItems: List<DeviceManagementItem>,
    selectedKeys: Set<String>,
    deletedDeviceIds: Set<String>,
): DeviceManagementViewModel.UiInputs5 {
    return DeviceManagementViewModel.UiInputs5(homes, gridView, localItems, selectedKeys, deletedDeviceIds)
}
