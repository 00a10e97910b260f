/*
 * Hosts the room pager on the home screen, one page per room, each showing a HomeDevicePager.
 * renderRoomPager is called from a lazy list item. It passes the class's callbacks and shared
 * state through to every page unchanged. Paddings, scroll reporting and the scroll reset flow go
 * only to the page that equals pagerState.currentPage. Selection and expansion state
 * (selectedOperableDpDevId, expandedStates, roomHeightValue) are Compose state objects owned by
 * the caller, so writes to them here are seen by every reader.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import com.aldano.feature.main.home.component.extendHorizontal
import com.aldano.feature.main.main.LocalMainHorizontalPadding
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Holds only references passed in by the caller. The class keeps no state of its own between
 * compositions.
 */
private class RoomPagerItem(
    private val modifier: Modifier,
    private val pagerState: PagerState,
    private val rooms: ImmutableList<HRoomBean>,
    private val uiState: HomeUiState,
    private val home: HHomeBean,
    private val pageTopPadding: Int,
    private val pageBottomPadding: Int,
    private val onScrollPositionChanged: (Int, Int) -> Unit,
    private val scrollResetFlow: MutableSharedFlow<Unit>,
    private val scrollConnection: HomeNestedScrollConnection,
    private val onPanelAction: (type: PanelType, bundle: Bundle?) -> Unit,
    private val onDeviceSelected: (HDeviceBean) -> Unit,
    private val onRoomIdSelected: (Long) -> Unit,
    private val onDpRequested: (DPRequest) -> Unit,
    private val onTextChanged: (String) -> Unit,
    private val selectedOperableDpDevId: MutableState<String>,
    private val operableDpDevIds: ImmutableSet<String>,
    private val onOperableDpDevIdChanged: (String) -> Unit,
    private val expandedStates: SnapshotStateMap<String, Boolean>,
    private val onRefreshRequested: () -> Unit,
    private val dpRequests: SharedFlow<DPRequest>,
    private val roomHeightValue: MutableIntState,
) {
    /**
     * Deliberately does nothing. Non-current pages get this in place of onScrollPositionChanged,
     * so only the visible page reports scroll position.
     */
    private fun ignoreScrollPosition(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {}

    /**
     * Writes into the caller's MutableState, so every composable reading selectedOperableDpDevId
     * recomposes with the new id.
     */
    private fun updateSelectedDpDevId(state: MutableState<String>, value: String) {
        state.value = value
    }

    /**
     * The scope parameter is accepted but the body never reads it.
     */
    @Composable
    fun renderRoomPager(scope: LazyItemScope) {
        // The same padding widens the pager through extendHorizontal and is then used again as
        // content padding and page spacing.
        val horizontalPadding = LocalMainHorizontalPadding.current
        // Keys are the room's roomId, falling back to the page index when the list is shorter than
        // the page count. Keeping the key tied to the room lets each page's state follow its room
        // when rooms move. Pager keys must be unique, so roomIds in rooms must be distinct.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .then(modifier)
                .extendHorizontal(horizontalPadding, horizontalPadding),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            pageSpacing = horizontalPadding,
            userScrollEnabled = true,
            key = { index ->
                rooms.getOrNull(index)?.roomId ?: index
            },
        ) { pageIndex ->
            // Pages without a room fall back to a fixed id
            val roomId = rooms.getOrNull(pageIndex)?.roomId ?: 411L
            // Example: with currentPage 2, pages 1 and 3 get zero padding, ignoreScrollPosition
            // and a null scrollResetFlow. Only page 2 gets the real ones.
            val isCurrentPage = pageIndex == pagerState.currentPage
            // Reading intValue inside the page content means a change to roomHeightValue
            // recomposes the pages with the new height.
            val resolvedRoomHeight = roomHeightValue.intValue

            // Every per-page choice above is resolved before this call, so HomeDevicePager is not
            // told whether it is the current page.
            HomeDevicePager(
                roomHeight = resolvedRoomHeight,
                roomId = roomId,
                home = home,
                isEditModeEnabled = uiState.isEditModeEnabled,
                isShared = home.isShared,
                scrollConnection = scrollConnection,
                pageTopPadding = if (isCurrentPage) pageTopPadding else 0,
                pageBottomPadding = if (isCurrentPage) pageBottomPadding else 0,
                onScrollPositionChanged = if (isCurrentPage) onScrollPositionChanged else ::ignoreScrollPosition,
                scrollResetFlow = if (isCurrentPage) scrollResetFlow else null,
                onPanelAction = onPanelAction,
                onDeviceSelected = onDeviceSelected,
                onRoomSelected = onRoomIdSelected,
                onDpRequested = onDpRequested,
                onTextChanged = onTextChanged,
                setSelectedOperableDpDevId = { updateSelectedDpDevId(selectedOperableDpDevId, it) },
                operableDpDevIds = operableDpDevIds,
                onOperableDpDevIdChanged = onOperableDpDevIdChanged,
                expandedStates = expandedStates,
                onRefreshRequested = onRefreshRequested,
                dpRequests = dpRequests,
            )
        }
    }
}
