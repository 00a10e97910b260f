package com.aldano.feature.main.device

import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the list of homes to the rooms of the view model's current home. */
class HomeRoomsFlow(
    private val source: Flow<List<HHomeBean>>,
    private val viewModel: DeviceManagementViewModel,
) : Flow<List<HRoomBean>> {
    /**
     * Each collect starts a new collection of source, and the home id is read on every emission.
     */
    override suspend fun collect(collector: FlowCollector<List<HRoomBean>>) {
        source.collect(HomeRoomsCollector(collector, viewModel))
    }
}
