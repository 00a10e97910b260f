/*
 * Builds one page of the home device pager by passing this class's callbacks, flows and state
 * holders to renderHomeDevicePage. The room id comes from the page index. Insets, the scroll
 * callback and the page-end flow go only to the page equal to pagerState.U(); every other page
 * gets zero insets, a no-op scroll handler and a null flow. Device taps and expand toggles are
 * written back into the MutableState holders given to the constructor, so that state is shared
 * with whoever owns those holders.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HRoomBean
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

private class DeviceRoomPageContent(
    private val rooms: ImmutableList<HRoomBean>,
    private val pagerState: PagerState,
    private val uiState: HomeUiState,
    private val bean: HHomeBean,
    private val topInset: Int,
    private val bottomInset: Int,
    private val onPageScroll: (topBarFraction: Int, navFraction: Int) -> Unit,
    private val pageEndFlow: MutableSharedFlow<Unit>,
    private val connection: HomeNestedScrollConnection,
    private val onOpenPanel: (PanelType, Bundle) -> Unit,
    private val onDeviceManagement: (HDeviceBean) -> Unit,
    private val onRoomSelected: (Long) -> Unit,
    private val onDispatch: (DPRequest) -> Unit,
    private val onDeviceSettings: (deviceId: String) -> Unit,
    private val selectedDevId: MutableState<String?>,
    private val expandedDevIds: PersistentSet<String>,
    private val expandedDevIdsState: MutableState<Set<String>>,
    private val toggleStates: SnapshotStateMap<String, Boolean>,
    private val onPageEnd: () -> Unit,
    private val dpRequests: SharedFlow<DPRequest>,
    private val roomHeight: MutableIntState,
) {

    @Composable
    fun DeviceRoomPage(scope: PagerScope, page: Int) {
        // 411 stands in when there is no room at the page
        val pageRoomId = rooms.getOrNull(page)?.id ?: 411L
        // This flag gates the page-specific arguments below. For example, with page 2 and U()
        // returning 1, page 2 gets insets of 0, ignorePageScroll and no pageEndFlow. Exactly one
        // page index matches, so only that page drives the scroll fractions and the end-of-page
        // signal.
        val isCurrentPage = page == pagerState.U()
        renderHomeDevicePage(
            roomHeight = getIntState(roomHeight),
            roomId = pageRoomId,
            bean = bean,
            isGridView = uiState.isGridView,
            isAdmin = bean.isAdmin,
            connection = connection,
            topInset = if (isCurrentPage) topInset else 0,
            bottomInset = if (isCurrentPage) bottomInset else 0,
            onPageScroll = if (isCurrentPage) onPageScroll else ::ignorePageScroll,
            pageEndFlow = if (isCurrentPage) pageEndFlow else null,
            onOpenPanel = onOpenPanel,
            onDeviceManagement = onDeviceManagement,
            onRoomSelected = onRoomSelected,
            onDispatch = onDispatch,
            onDeviceSettings = onDeviceSettings,
            onDeviceSelected = { devId -> selectOperableDpDevice(selectedDevId, devId) },
            expandedDevIds = expandedDevIds,
            toggleExpandedDevice = { devId ->
                toggleExpandedDevice(expandedDevIdsState, devId)
            },
            toggleStates = toggleStates,
            onPageEnd = onPageEnd,
            dpRequests = dpRequests,
        )
    }

    /**
     * Has the same signature as onPageScroll, so non-matching pages can pass it as a function
     * reference that drops both fractions.
     */
    private fun ignorePageScroll(topBarFraction: Int, navFraction: Int) = Unit

    /**
     * Hands the tapped id and the holder to setStringState. The holder keeps a single id, so a new
     * tap does not add to earlier ones.
     */
    private fun selectOperableDpDevice(selectedDevId: MutableState<String?>, devId: String) {
        setStringState(selectedDevId, devId)
    }

    /**
     * Flips one id's membership. Toggling b in {a, b} writes {a}, and toggling c writes {a, b, c}.
     * Set minus and plus build a new set, so the holder receives a new value rather than being
     * changed in place. The expandedDevIds field is not touched here.
     */
    private fun toggleExpandedDevice(expandedDevIdsState: MutableState<Set<String>>, devId: String) {
        val expanded = getSetState(expandedDevIdsState)
        setSetState(
            expandedDevIdsState,
            if (devId in expanded) expanded - devId else expanded + devId,
        )
    }
}
