/*
 * The scene chip row, the pinned room header and the room pager of the home list. HomeScreen lays
 * them out as items of its parent lazy list.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import com.aldano.core.model.ui.HScene
import com.aldano.feature.main.home.component.RoomComponent
import com.aldano.feature.main.home.component.SceneChipList
import com.aldano.feature.main.home.component.extendHorizontal
import com.aldano.feature.main.main.LocalMainHorizontalPadding
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.SharedFlow

/** The chips of the manual scenes; nothing is drawn while there are none. */
@Composable
internal fun SceneRow(
    scenes: List<HScene>,
    listState: LazyListState,
    onExecuteScene: (String) -> Unit,
) {
    if (scenes.isEmpty()) return
    Box(modifier = Modifier.padding(bottom = 12.dp)) {
        SceneChipList(scenes, onExecuteScene, listState)
    }
}

/**
 * The room tabs with the view-mode and room menu. The selected tab follows the pager's page, and
 * the measured height is reported so the pager can fill the rest of the viewport.
 */
@Composable
internal fun RoomHeader(
    onHeightChanged: (Int) -> Unit,
    rooms: ImmutableList<HRoomBean>,
    pagerState: PagerState,
    uiState: HomeUiState,
    onRoomSelected: (Long) -> Unit,
    currentHome: HHomeBean,
    onOpenPanel: (PanelType, Bundle?) -> Unit,
    onToggleViewMode: () -> Unit,
    onNavigateDeviceManagement: (String) -> Unit,
) {
    RoomComponent(
        rooms = rooms,
        selectedRoomId = rooms.getOrNull(pagerState.currentPage)?.id ?: ALL_ROOM_ID,
        modifier = Modifier.onGloballyPositioned { onHeightChanged(it.size.height) },
        onClickRoom = onRoomSelected,
        onOpenPanel = { panelType ->
            // Room panels are opened for this home; the id travels as a string.
            onOpenPanel(panelType, Bundle().apply { putString("homeId", currentHome.id.toString()) })
        },
        isListView = !uiState.isGridView,
        onToggleViewMode = onToggleViewMode,
        onNavigateDeviceManagement = { onNavigateDeviceManagement("") },
    )
}

/**
 * One page per room, each listing that room's devices and groups. Only the current page restores
 * and reports its scroll position and listens for scroll-to-top.
 */
@Composable
internal fun RoomPager(
    modifier: Modifier,
    pagerState: PagerState,
    rooms: ImmutableList<HRoomBean>,
    uiState: HomeUiState,
    currentHome: HHomeBean,
    deviceScrollIndex: Int,
    deviceScrollOffset: Int,
    onDeviceScrollPositionChanged: (Int, Int) -> Unit,
    deviceScrollToTopSignal: SharedFlow<Unit>,
    nestedScrollConnection: HomeNestedScrollConnection,
    onOpenPanel: (PanelType, Bundle?) -> Unit,
    onOpenControlPanel: (HDeviceBean) -> Unit,
    onOpenGroupControlPanel: (Long) -> Unit,
    onClickQuickToggle: (DPRequest) -> Unit,
    onNavigateDeviceManagement: (String) -> Unit,
    onOpenOperableDp: (String) -> Unit,
    loadingDeviceIds: ImmutableSet<String>,
    onSelectedDpDevIdChanged: (String) -> Unit,
    pendingDpValues: SnapshotStateMap<String, Boolean>,
    onNavigateAddDevice: () -> Unit,
    dpRequestEvents: SharedFlow<DPRequest>?,
    roomHeight: Int,
    onOpenShareDeviceList: () -> Unit = {},
) {
    val horizontalPadding = LocalMainHorizontalPadding.current
    var expandedOperableDpDevIds by rememberSaveable { mutableStateOf(emptySet<String>()) }
    HorizontalPager(
        state = pagerState,
        modifier = modifier.extendHorizontal(horizontalPadding, horizontalPadding),
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        pageSpacing = horizontalPadding,
        key = { page -> rooms.getOrNull(page)?.id ?: page },
    ) { page ->
        val roomId = rooms.getOrNull(page)?.id ?: ALL_ROOM_ID
        val isCurrentPage = page == pagerState.currentPage
        HomeDevicePage(
            pageIndex = roomHeight,
            homeId = roomId,
            currentHome = currentHome,
            isGridView = uiState.isGridView,
            skipInitialHiddenScroll = false,
            nestedScrollConnection = nestedScrollConnection,
            initialDeviceScrollIndex = if (isCurrentPage) deviceScrollIndex else 0,
            initialDeviceScrollOffset = if (isCurrentPage) deviceScrollOffset else 0,
            onDeviceScrollPositionChanged = if (isCurrentPage) onDeviceScrollPositionChanged else { _, _ -> },
            scrollToTopSignal = if (isCurrentPage) deviceScrollToTopSignal else null,
            onOpenPanel = onOpenPanel,
            onOpenControlPanel = onOpenControlPanel,
            onOpenGroupControlPanel = onOpenGroupControlPanel,
            onClickQuickToggle = onClickQuickToggle,
            onNavigateDeviceManagement = onNavigateDeviceManagement,
            onClickOperableDpGrid = { devId ->
                onSelectedDpDevIdChanged(devId)
                onOpenOperableDp(devId)
            },
            expandedOperableDpDevIds = expandedOperableDpDevIds.toImmutableSet(),
            onToggleExpandedOperableDp = { devId ->
                expandedOperableDpDevIds =
                    if (devId in expandedOperableDpDevIds) expandedOperableDpDevIds - devId else expandedOperableDpDevIds + devId
            },
            pendingDpValues = pendingDpValues,
            onOpenShareDeviceList = onOpenShareDeviceList,
            flow = dpRequestEvents,
        )
    }
}

private const val ALL_ROOM_ID = 411L
