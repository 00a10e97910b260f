package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.model.device.CategoryChooseItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

/**
 * Follows the category filter of the fragment's room: shows it in the category row and refreshes
 * the room's device list on each change.
 */
internal class RoomDeviceCategoryCollector(
    private val fragment: DeviceChooseFragment,
    private val adapter: CategoryChooseAdapter
) : FlowCollector<Map<RoomData, MutableStateFlow<List<CategoryChooseItem>>>> {
    private var listJob: Job? = null
    private var categoryJob: Job? = null
    override suspend fun emit(value: Map<RoomData, MutableStateFlow<List<CategoryChooseItem>>>) {
        val flow = value.values.elementAtOrNull(fragment.roomPosition) ?: return
        val model: DeviceChooseViewModel by fragment.activityViewModels()
        listJob?.cancel()
        categoryJob?.cancel()
        listJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            flow.collect { adapter.submitList(it) }
        }
        categoryJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            collectRoomDevCategories(flow, model, fragment.roomPosition, fragment.operateSchema)
        }
    }
}
