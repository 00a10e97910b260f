package com.aldano.feature.main.device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the combined UI inputs to the device management UI state. */
class UiStateFlow(
    private val source: Flow<DeviceManagementViewModel.UiInputs>,
    private val viewModel: DeviceManagementViewModel,
) : Flow<DeviceManagementUiState> {
    /**
     * Each collector gets its own UiStateCollector, but the one-shot flags live on the shared view
     * model.
     */
    override suspend fun collect(collector: FlowCollector<DeviceManagementUiState>) {
        source.collect(UiStateCollector(collector, viewModel))
    }
}
