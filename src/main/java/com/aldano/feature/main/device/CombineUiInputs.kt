/*
 * Copies the five fields of a UiInputs5 into a UiInputs and adds the deleted group ids, completing
 * the inputs that UiStateCollector turns into UI state.
 */
package com.aldano.feature.main.device

internal suspend fun combineUiInputs(
    inputs: DeviceManagementViewModel.UiInputs5,
    deletedGroupIds: Set<Long>,
): DeviceManagementViewModel.UiInputs {
    return DeviceManagementViewModel.UiInputs(
        homes = inputs.homes,
        gridView = inputs.gridView,
        localItems = inputs.localItems,
        selectedKeys = inputs.selectedKeys,
        deletedDeviceIds = inputs.deletedDeviceIds,
        deletedGroupIds = deletedGroupIds,
    )
}
