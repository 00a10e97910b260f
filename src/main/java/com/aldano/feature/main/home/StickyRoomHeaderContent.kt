/*
 * Renders the room header for the home list. The highlighted room is picked from
 * pagerState.currentPage, and the header's measured height is recorded in the roomHeight holder,
 * which other code can read. Opening a panel sends the home id as a string under the "homeId" key
 * in a fresh Bundle. The device-management entry always navigates with a null device id.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import com.aldano.feature.main.home.component.RoomComponent
import kotlinx.collections.immutable.ImmutableList

private class StickyRoomHeaderContent(
    private val roomHeight: MutableIntState,
    private val rooms: ImmutableList<HRoomBean>,
    private val pagerState: PagerState,
    private val uiState: HomeUiState,
    private val onRoomSelected: (Long) -> Unit,
    private val bean: HHomeBean,
    private val onOpenPanel: (PanelType, Bundle) -> Unit,
    private val onHeaderClick: () -> Unit,
    private val onDeviceManagement: (deviceId: String?) -> Unit,
) {

    @Composable
    fun StickyRoomHeader(scope: LazyItemScope, count: Int) {
        // onGloballyPositioned runs after layout, so roomHeight holds the header's pixel height
        // from the latest layout pass rather than a value fixed during composition.
        val measuredHeightModifier = Modifier.onGloballyPositioned(::updateRoomHeight)
        // 411 stands in when there is no room at the page
        val currentRoomId = rooms.getOrNull(pagerState.currentPage)?.id ?: 411L
        RoomComponent(
            rooms,
            currentRoomId,
            measuredHeightModifier,
            onRoomSelected,
            { openPanel(bean, it) },
            uiState.isGridView,
            onHeaderClick,
            { onDeviceManagementClick(onDeviceManagement) },
        )
    }

    private fun updateRoomHeight(coordinates: LayoutCoordinates) {
        roomHeight.intValue = coordinates.size.height
    }

    /**
     * A home whose id is 7 yields a Bundle with homeId set to "7". The id is stored as a string,
     * not a number.
     */
    private fun openPanel(bean: HHomeBean, panelType: PanelType) {
        onOpenPanel(
            panelType,
            Bundle().apply { putString("homeId", bean.id.toString()) },
        )
    }

    private fun onDeviceManagementClick(onNavigate: (deviceId: String?) -> Unit) = onNavigate(null)
}
