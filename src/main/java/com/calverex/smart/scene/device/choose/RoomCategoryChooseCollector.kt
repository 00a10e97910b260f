/*
 * Turns each category-selection list emitted for one room into a device list and pushes it onto
 * that room's device-list flow. Chosen first-level ids expand into sub-categories, whose device-id
 * groups are merged and used as a filter. When nothing is chosen, or no sub-categories result, the
 * room's full list is emitted instead.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.CategoryChooseItem
import kotlinx.coroutines.flow.FlowCollector

internal class RoomCategoryChooseCollector(
    private val model: DeviceChooseViewModel,
    private val roomPosition: Int,
    private val operateSceneSchemeEnum: OperateSceneSchemeEnum
) : FlowCollector<List<CategoryChooseItem>> {
    override suspend fun emit(value: List<CategoryChooseItem>) {
        // Only items flagged choose count: for example, [A(choose), B] yields just A's categoryId.
        val selectedCategoryIds = value.filter { it.choose }.map { it.categoryId }
        if (selectedCategoryIds.isEmpty()) {
            // 房间内没有选择品类
            model.loadRoomDeviceListStateFlow(roomPosition)?.emit(model.loadRoomDeviceList(roomPosition))
            return
        }

        // A null firstLevelCategoryList or no matching ids gives null or empty categories and
        // falls back to the full list. toSet drops repeated sub-categories.
        val categories = model.firstLevelCategoryList?.filter {
            selectedCategoryIds.contains(it.categoryId)
        }?.flatMap {
            it.categorys
        }?.toSet()

        if (categories.isNullOrEmpty()) {
            // 没有选择主分类
            model.loadRoomDeviceListStateFlow(roomPosition)?.emit(model.loadRoomDeviceList(roomPosition))
        } else {
            val categoryDeviceGroups = model
                .sceneService
                .deviceService()
                .categoryDeviceGroups
                .filterKeys { categories.contains(it) }
                .values
            val withoutGatewayCategoryDeviceGroups = model.withoutGatewayCategoryDeviceIds
                .filterKeys { categories.contains(it) }
                .values
            //合并选中的品类设备的id
            val mergeCategoryDeviceIds = mutableSetOf<String>().apply {
                // The gateway-less scheme reads only the view model's own map, and every other
                // scheme reads only the service groups.
                if (operateSceneSchemeEnum == OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY) {
                    withoutGatewayCategoryDeviceGroups.forEach { p ->
                        addAll(p)
                    }
                } else {
                    categoryDeviceGroups.forEach { p ->
                        addAll(p)
                    }
                }
            }
            // When the room has no device-list flow, nothing is emitted.
            val flow = model.loadRoomDeviceListStateFlow(roomPosition)
            if (flow != null) {
                // Keeps only the room devices whose id is in the merged set, in the room list's
                // order.
                val filteredRoomDeviceList = model.loadRoomDeviceList(roomPosition).filter {
                    mergeCategoryDeviceIds.contains(it.deviceId)
                }
                flow.emit(filteredRoomDeviceList)
            }
        }
    }
}
