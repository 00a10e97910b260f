/*
 * For each emitted home list, passes downstream the rooms of the home matching the view model's
 * current home id, read anew each time, or an empty list.
 */
package com.aldano.feature.main.device

import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import kotlinx.coroutines.flow.FlowCollector

class HomeRoomsCollector(
    private val downstream: FlowCollector<List<HRoomBean>>,
    private val viewModel: DeviceManagementViewModel,
) : FlowCollector<List<HHomeBean>> {
    override suspend fun emit(value: List<HHomeBean>) {
        val home = value.firstOrNull { it.id == viewModel.getHomeId() }
        val rooms = home?.rooms ?: emptyList()
        downstream.emit(rooms)
    }
}
