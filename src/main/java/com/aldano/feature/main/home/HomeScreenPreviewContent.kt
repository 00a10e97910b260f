/*
 * Renders HomeContent for a preview, using the first stored home and its first room as the
 * selected ids. Every callback is a no-op, so interactions change nothing.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean

private class HomeScreenPreviewContent {
    private fun onPanelAction(type: PanelType, bundle: Bundle?) {}
    private fun onDeviceSelected(device: HDeviceBean) {}
    private fun onRoomIdSelected(roomId: Long) {}
    private fun onDpRequested(dp: DPRequest) {}
    private fun onTextChanged(text: String) {}
    private fun onRefreshRequested() {}
    private fun onOperableDpDevIdChanged(devId: String) {}
    private fun onHomeIdSelected(homeId: Long) {}
    /**
     * Must be assigned before renderPreview runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homes: List<HHomeBean>

    @Composable
    fun renderPreview() {
        // The first home must have at least one room. Otherwise first() throws
        // NoSuchElementException.
        val uiState = HomeUiState(
            homes.first().homeId,
            homes.first(),
            homes.first().rooms.first().roomId,
        )
        HomeContent(
            uiState = uiState,
            onPanelAction = ::onPanelAction,
            onDeviceSelected = ::onDeviceSelected,
            onRoomIdSelected = { roomId -> onRoomIdSelected(roomId) },
            onDpRequested = ::onDpRequested,
            onHomeIdSelected = { homeId -> onHomeIdSelected(homeId) },
            onTextChanged = ::onTextChanged,
            onRefreshRequested = { onRefreshRequested() },
            onOperableDpDevIdChanged = ::onOperableDpDevIdChanged,
        )
    }
}
