/*
 * Renders a horizontal pager of room pages inside a lazy list item. It keeps every callback and
 * shared UI state as constructor fields, and RoomPagerItem hands them unchanged to a
 * DeviceRoomPageContent built for each page. The state holders selectedDeviceId,
 * expandedDeviceIds, deviceExpansion and devicePagerIndex come from the caller and are the same
 * objects on every page. A change made on one page is therefore seen by all of them.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
import kotlinx.collections.immutable.PersistentSet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@OptIn(ExperimentalFoundationApi::class)
internal class HomeRoomPagerItemContent(
    private val modifier: Modifier,
    private val pagerState: PagerState,
    private val rooms: ImmutableList<HRoomBean>,
    private val homeUiState: HomeUiState,
    private val home: HHomeBean,
    private val roomIndex: Int,
    private val deviceIndex: Int,
    private val onPageScrollChanged: (Int, Int) -> Unit,
    private val scrollSignal: MutableSharedFlow<Unit>,
    private val connection: HomeNestedScrollConnection,
    private val onPanelEvent: (PanelType, Bundle?) -> Unit,
    private val onDeviceClick: (HDeviceBean) -> Unit,
    private val onTimeChanged: (Long) -> Unit,
    private val onDpRequest: (DPRequest) -> Unit,
    private val onNameChanged: (String) -> Unit,
    private val selectedDeviceId: MutableState<String?>,
    private val operableDeviceIds: PersistentSet<String?>,
    private val expandedDeviceIds: MutableState<Set<String?>>,
    private val deviceExpansion: SnapshotStateMap<String?, Boolean>,
    private val onDismiss: () -> Unit,
    private val dpRequests: SharedFlow<DPRequest>,
    private val devicePagerIndex: MutableIntState
) {

    companion object {
        // Falls back to the page index when no room exists at it.
        fun roomKeyAt(rooms: ImmutableList<HRoomBean>, index: Int): Any {
            // For example, with two rooms, index 0 yields the first room's id and index 3 yields
            // the Int 3, so keys can mix id values and plain indices.
            return rooms.getOrNull(index)?.id ?: index
        }
    }

    @Composable
    fun RoomPagerItem(lazyItemScope: LazyItemScope) {
        // This one padding value drives the modifier extension, the content padding and the page
        // spacing, so a change to LocalMainHorizontalPadding moves all three together.
        val responsivePadding = LocalMainHorizontalPadding.current
        val pageModifier = modifier.extendHorizontal(responsivePadding, responsivePadding)
        val pagerContentPadding = PaddingValues(horizontal = responsivePadding)
        // The key lambda is remembered against rooms, so the pager gets the same function across
        // recompositions until the list instance changes. Keying by room id lets a page's state
        // follow its room when rooms are reordered, instead of staying at the old position.
        val roomKey = remember(rooms) { { page: Int -> roomKeyAt(rooms, page) } }

        // Each page builds a fresh DeviceRoomPageContent and calls DeviceRoomPage with the pager
        // scope and the page number. The roomIndex and deviceIndex passed on are this object's
        // values, not the page number.
        HorizontalPager(
            state = pagerState,
            modifier = pageModifier,
            contentPadding = pagerContentPadding,
            pageSpacing = responsivePadding,
            userScrollEnabled = true,
            key = roomKey
        ) { page ->
            DeviceRoomPageContent(
                rooms = rooms,
                pagerState = pagerState,
                homeUiState = homeUiState,
                home = home,
                roomIndex = roomIndex,
                deviceIndex = deviceIndex,
                onPageScrollChanged = onPageScrollChanged,
                scrollSignal = scrollSignal,
                connection = connection,
                onPanelEvent = onPanelEvent,
                onDeviceClick = onDeviceClick,
                onTimeChanged = onTimeChanged,
                onDpRequest = onDpRequest,
                onNameChanged = onNameChanged,
                selectedDeviceId = selectedDeviceId,
                operableDeviceIds = operableDeviceIds,
                expandedDeviceIds = expandedDeviceIds,
                deviceExpansion = deviceExpansion,
                onDismiss = onDismiss,
                dpRequests = dpRequests,
                devicePagerIndex = devicePagerIndex
            ).DeviceRoomPage(this, page)
        }
    }
}
