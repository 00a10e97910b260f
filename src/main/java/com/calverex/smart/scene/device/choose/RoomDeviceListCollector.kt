package com.calverex.smart.scene.device.choose

import android.view.View
import com.calverex.smart.scene.model.device.DeviceChooseItem
import kotlinx.coroutines.flow.FlowCollector

/** Shows a room's device list, or the empty text when it has none. */
internal class RoomDeviceListCollector(
    private val fragment: DeviceChooseFragment,
    private val adapter: DeviceChooseAdapter
) : FlowCollector<List<DeviceChooseItem>> {
    override suspend fun emit(value: List<DeviceChooseItem>) {
        fragment.binding.tvDeviceEmpty.visibility = if (value.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(value)
    }
}
