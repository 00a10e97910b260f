/*
 * Collects a room's category-selection flow and hands each emitted list to a
 * RoomCategoryChooseCollector, which refreshes that room's device-list flow.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.CategoryChooseItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 监听房间品类的[MutableStateFlow].
 *
 * 刷新 [DeviceChooseViewModel.loadRoomDeviceListStateFlow] 获取的[MutableStateFlow]
 */
internal suspend fun collectRoomDevCategories(
    flow: MutableStateFlow<List<CategoryChooseItem>>,
    model: DeviceChooseViewModel,
    roomPosition: Int,
    operateSceneSchemeEnum: OperateSceneSchemeEnum
) {
    // A StateFlow collection never completes by itself, so the caller stays suspended here until
    // its coroutine is cancelled.
    flow.collect(
        RoomCategoryChooseCollector(
            model,
            roomPosition,
            operateSceneSchemeEnum
        )
    )
}
