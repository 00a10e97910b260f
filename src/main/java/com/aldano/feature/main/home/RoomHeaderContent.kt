/*
 * Draws the room header of the home list and writes its measured height into a shared int state.
 * The selected room follows the pager's current page, and panel opens carry the home id in a
 * bundle. Callbacks are remembered against their inputs, so RoomComponent receives the same
 * lambdas across recompositions.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import com.aldano.feature.main.home.component.RoomComponent
import kotlinx.collections.immutable.ImmutableList

private class RoomHeaderContent(
    private val roomHeight: MutableIntState,
    private val rooms: ImmutableList<HRoomBean>,
    private val pagerState: PagerState,
    private val uiState: HomeUiState,
    private val onRoomSelected: (Long) -> Unit,
    private val bean: HHomeBean,
    private val onOpenPanel: (PanelType, Bundle) -> Unit,
    private val onAddClick: () -> Unit,
    private val onNavigateDeviceManagement: (String?) -> Unit,
) {
    @Composable
    fun LazyItemScope.RoomHeader(index: Int) {
        // Keyed on roomHeight, so the callback is rebuilt only when a different state object is
        // passed. Each layout pass stores the height in pixels.
        val onPositioned = remember(roomHeight) { { coordinates: LayoutCoordinates -> roomHeight.setRoomHeight(coordinates) } }
        val modifier = Modifier.onGloballyPositioned(onPositioned)
        // On page 2 with three rooms this picks rooms[2].id. A page past the end, or an empty
        // list, gives 411L.
        val selectedRoomId = rooms.getOrNull(pagerState.currentPage)?.id ?: 411L
        val onPanelOpen = remember(bean, onOpenPanel) {
            { panelType: PanelType ->
                val bundle = Bundle()
                // The id is stored as a string under "homeId", and each open builds a new bundle.
                bundle.putString("homeId", bean.id.toString())
                onOpenPanel(panelType, bundle)
            }
        }
        val onManageClick = remember(onNavigateDeviceManagement) { { onNavigateDeviceManagement(null) } }
        RoomComponent(
            rooms,
            selectedRoomId,
            modifier,
            onRoomSelected,
            onPanelOpen,
            uiState.isRoomSelectable,
            onAddClick,
            onManageClick,
        )
    }

    private fun MutableIntState.setRoomHeight(coordinates: LayoutCoordinates) {
        value = coordinates.size.height
    }
}
