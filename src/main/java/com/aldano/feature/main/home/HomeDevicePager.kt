/*
 * Shows one home's devices and groups as a lazy grid or list, with a collapsible hidden section
 * and a separate section for shared items. HomeDevicePage splits the home's devices and groups by
 * ownership, builds three product lists from them, and hands them to HomeDeviceGridView or
 * HomeDeviceListView. If all three lists are empty it shows an empty state instead. The grid and
 * list states are remembered per home and shared by several effects: one restores a saved
 * position, one reports moves upward, one resets both lists on a home change and one scrolls to
 * the top on a signal. A flat key list built in the same section order goes to
 * KeepHomeLazyGridAtTop or KeepHomeLazyListAtTop, which snap the view back to item 0 when the keys
 * change while it sits at the top.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.activity.compose.ReportDrawn
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.TextSecondary
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.designsystem.util.throttledOnClick
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HGroupBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.feature.main.home.component.DeviceItem
import com.aldano.feature.main.home.component.DeviceListItem
import com.aldano.feature.main.home.performance.trackGridScrollMetrics
import com.aldano.feature.main.home.performance.trackListScrollMetrics
import com.aldano.feature.main.main.component.EmptyContents
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Composable for one pager page. It derives the effective layout, the product sections and the
 * scroll effects, and passes every click callback, the DP flow and the expansion state unchanged
 * to the chosen view.
 */
@Composable
internal fun HomeDevicePage(
    pageIndex: Int,
    homeId: Long,
    currentHome: HHomeBean,
    isGridView: Boolean,
    skipInitialHiddenScroll: Boolean,
    nestedScrollConnection: HomeNestedScrollConnection,
    initialDeviceScrollIndex: Int = 0,
    initialDeviceScrollOffset: Int = 0,
    onDeviceScrollPositionChanged: (Int, Int) -> Unit = { _, _ -> },
    scrollToTopSignal: SharedFlow<Unit>? = null,
    onOpenPanel: (PanelType, Bundle?) -> Unit,
    onOpenControlPanel: (HDeviceBean) -> Unit,
    onOpenGroupControlPanel: (Long) -> Unit,
    onClickQuickToggle: (DPRequest) -> Unit,
    onNavigateDeviceManagement: (String) -> Unit,
    onClickOperableDpGrid: (String) -> Unit,
    expandedOperableDpDevIds: ImmutableSet<String>,
    onToggleExpandedOperableDp: (String) -> Unit,
    pendingDpValues: SnapshotStateMap<String, Boolean>,
    onOpenShareDeviceList: () -> Unit,
    flow: SharedFlow<DPRequest>? = null,
) {
    // Converts pageIndex, treated as a pixel count, to dp with the current density; the result is
    // used only as extra top padding for the empty state.
    val topPadding = with(LocalDensity.current) { pageIndex.toDp() }
    // Reports to the hosting activity that it is fully drawn as soon as this page enters
    // composition.
    ReportDrawn()
    // The grid state is keyed by both currentHome.id and homeId and saved with
    // LazyGridState.Saver. A change to either key drops the saved position and starts a fresh
    // state at item 0.
    val pageGridListState = rememberSaveable(
        currentHome.id, homeId,
        saver = LazyGridState.Saver,
    ) {
        LazyGridState()
    }
    // Both states exist at the same time, so switching between grid and list keeps a separate
    // position for each layout.
    val pageDeviceListState = rememberSaveable(
        currentHome.id, homeId,
        saver = LazyListState.Saver,
    ) {
        LazyListState()
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The collector below is long-lived, so it reads the callback through this holder and always
    // calls the latest lambda.
    val currentOnDeviceScrollPositionChanged by rememberUpdatedState(onDeviceScrollPositionChanged)
    // On a tablet the grid is used whatever isGridView says.
    val effectiveGridView = isTablet() || isGridView

    // Restores the saved scroll position unless the user has already moved away from it.
    var initialDeviceRestoreDone by remember { mutableStateOf(false) }
    // Runs again whenever the home, the layout or the target position changes. Only the state of
    // the layout now in use is moved.
    LaunchedEffect(currentHome.id, homeId, effectiveGridView, initialDeviceScrollIndex, initialDeviceScrollOffset) {
        // Read before it is set, so this run can tell whether an earlier run already happened.
        val alreadyRestored = initialDeviceRestoreDone
        initialDeviceRestoreDone = true
        // A target of (0, 0) or negative values means "stay at the top", and nothing is done.
        if (initialDeviceScrollIndex > 0 || initialDeviceScrollOffset > 0) {
            if (effectiveGridView) {
                val atTop = pageGridListState.firstVisibleItemIndex == 0 &&
                    pageGridListState.firstVisibleItemScrollOffset == 0
                val atTarget = pageGridListState.firstVisibleItemIndex == initialDeviceScrollIndex &&
                    pageGridListState.firstVisibleItemScrollOffset == initialDeviceScrollOffset
                // Jumps when the view is at the top, or on the first run when it is not already at
                // the target. Example: on the first run the restored state is at (3, 0) and the
                // target is (5, 20), so it jumps to (5, 20). On a later run with the user at (8,
                // 0), alreadyRestored is true and the view is not at the top, so the user's
                // position is kept.
                if (atTop || (!alreadyRestored && !atTarget)) {
                    pageGridListState.scrollToItem(initialDeviceScrollIndex, initialDeviceScrollOffset)
                }
            } else {
                val atTop = pageDeviceListState.firstVisibleItemIndex == 0 &&
                    pageDeviceListState.firstVisibleItemScrollOffset == 0
                val atTarget = pageDeviceListState.firstVisibleItemIndex == initialDeviceScrollIndex &&
                    pageDeviceListState.firstVisibleItemScrollOffset == initialDeviceScrollOffset
                // Same decision as for the grid, applied to the list state.
                if (atTop || (!alreadyRestored && !atTarget)) {
                    pageDeviceListState.scrollToItem(initialDeviceScrollIndex, initialDeviceScrollOffset)
                }
            }
        }
    }

    // Reports the scroll position while the screen is resumed
    LaunchedEffect(effectiveGridView, lifecycleOwner, onDeviceScrollPositionChanged, pageGridListState, pageDeviceListState) {
        // repeatOnLifecycle cancels collection when the lifecycle falls below RESUMED and starts
        // it again on resume. Positions are not reported while the screen is paused, and the
        // current position is emitted again after each resume.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Reads index and offset only from the layout in use, so a hidden layout's state never
            // reaches the callback. distinctUntilChanged stops back-to-back equal pairs from being
            // reported twice.
            snapshotFlow {
                if (effectiveGridView) {
                    pageGridListState.firstVisibleItemIndex to pageGridListState.firstVisibleItemScrollOffset
                } else {
                    pageDeviceListState.firstVisibleItemIndex to pageDeviceListState.firstVisibleItemScrollOffset
                }
            }
                .distinctUntilChanged()
                .collect { (index, offset) ->
                    currentOnDeviceScrollPositionChanged(index, offset)
                }
        }
    }

    // Resets both lists to the top when another home is shown
    var lastHomeId by remember { mutableStateOf(currentHome.id) }
    LaunchedEffect(currentHome.id) {
        // A relaunch with the same id, such as the first run, leaves the scroll position alone.
        if (currentHome.id == lastHomeId) return@LaunchedEffect
        lastHomeId = currentHome.id
        // Both states are reset, not only the visible one, so switching layouts afterwards also
        // starts at the top.
        pageGridListState.scrollToItem(0)
        pageDeviceListState.scrollToItem(0)
        // Reports (0, 0) so the position held by the caller matches the reset instead of the
        // previous home's position.
        onDeviceScrollPositionChanged(0, 0)
    }

    // Scrolls to the top when signalled
    LaunchedEffect(scrollToTopSignal, effectiveGridView, pageGridListState, pageDeviceListState) {
        // With no signal flow there is nothing to listen to, and the effect ends at once.
        val signal = scrollToTopSignal ?: return@LaunchedEffect
        signal.collect {
            // Each signal runs in its own child coroutine, so collection continues while the
            // animation plays. A later signal starts a new animated scroll on the same state.
            launch {
                if (effectiveGridView) {
                    pageGridListState.animateScrollToItem(0)
                } else {
                    pageDeviceListState.animateScrollToItem(0)
                }
            }
        }
    }

    // Both states are tracked on every composition, whichever layout is on screen.
    trackGridScrollMetrics("scroll_home_device_grid", pageGridListState)
    trackListScrollMetrics("scroll_home_device_list", pageDeviceListState)

    // Only role value 2 counts as the owner; any other role takes the non-owner path in both split
    // functions.
    val isCurrentHomeOwner = currentHome.role == 2
    // Recomputed only when the home id, either device list or the owner flag changes. The first
    // element is the owned list; the second holds the shared devices left over for the shared
    // section.
    val (overlaidOwnedDevices, overlaidSharedDevices) = remember(
        currentHome.id, currentHome.devices, currentHome.sharedDevices, isCurrentHomeOwner,
    ) {
        splitDevicesByOwnership(
            devices = currentHome.devices,
            sharedDevices = currentHome.sharedDevices,
            isCurrentHomeOwner = isCurrentHomeOwner,
            currentHomeId = currentHome.id,
        )
    }
    // Unlike the device split, this is not keyed by the home id; only the two group lists and the
    // owner flag trigger a new split.
    val (ownedGroups, sharedOnlyGroups) = remember(currentHome.groups, currentHome.sharedGroups, isCurrentHomeOwner) {
        splitGroupsByOwnership(
            groups = currentHome.groups,
            sharedGroups = currentHome.sharedGroups,
            isCurrentHomeOwner = isCurrentHomeOwner,
        )
    }
    // productsWithRoom and hiddenProducts are built from the same owned devices and groups by two
    // different builders. sharedProducts comes from the leftover shared devices and groups.
    val productsWithRoom by remember(overlaidOwnedDevices, ownedGroups, homeId) {
        derivedStateOf { buildFilteredProductItems(homeId, overlaidOwnedDevices, ownedGroups) }
    }
    val sharedProducts by remember(homeId, overlaidSharedDevices, sharedOnlyGroups) {
        derivedStateOf { buildSharedProductItems(homeId, overlaidSharedDevices, sharedOnlyGroups) }
    }
    val hiddenProducts by remember(overlaidOwnedDevices, ownedGroups, homeId) {
        derivedStateOf { buildDisplayProductItems(homeId, overlaidOwnedDevices, ownedGroups) }
    }
    // Flat key list in the same section order as the lazy content. It is used only as the change
    // trigger for the keep-at-top helpers. Example: room items A and B, one hidden item C and no
    // shared items give [A, B, "hidden_devices_header", "hidden_C"].
    val productKeys by remember(productsWithRoom, hiddenProducts, sharedProducts) {
        derivedStateOf {
            buildList {
                addAll(productsWithRoom.map { it.key })
                if (hiddenProducts.isNotEmpty()) {
                    add("hidden_devices_header")
                    // The prefixes keep hidden and shared keys apart from room keys when the same
                    // product key appears in more than one section.
                    addAll(hiddenProducts.map { "hidden_" + it.key })
                }
                if (sharedProducts.isNotEmpty()) {
                    add("shared_devices_header")
                    addAll(sharedProducts.map { "shared_" + it.key })
                }
            }
        }
    }

    // The empty state appears only when all three sections are empty. Its button opens the pairing
    // panel with no bundle.
    if (productsWithRoom.isEmpty() && sharedProducts.isEmpty() && hiddenProducts.isEmpty()) {
        EmptyContents(
            titleRes = R.string.home_device_empty_description,
            buttonRes = R.string.add_device,
            modifier = Modifier
                .fillMaxSize()
                .padding(top = topPadding + 100.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            showButton = true,
            onClickAdd = { onOpenPanel(PanelType.PAIRING, null) },
        )
    } else if (effectiveGridView) {
        // Receives the same grid state the view uses, so its top-pinning follows the visible grid.
        KeepHomeLazyGridAtTop(productKeys, pageGridListState)
        HomeDeviceGridView(
            state = pageGridListState,
            nestedScrollConnection = nestedScrollConnection,
            productsWithRoom = productsWithRoom,
            sharedProducts = sharedProducts,
            hiddenProducts = hiddenProducts,
            onOpenControlPanel = onOpenControlPanel,
            onOpenGroupControlPanel = onOpenGroupControlPanel,
            onClickQuickToggle = onClickQuickToggle,
            onNavigateDeviceManagement = onNavigateDeviceManagement,
            onClickOperableDps = onClickOperableDpGrid,
            onOpenShareDeviceList = onOpenShareDeviceList,
            flow = flow,
        )
    } else {
        // Same top-pinning as for the grid, applied to the list state the list view uses.
        KeepHomeLazyListAtTop(productKeys, pageDeviceListState)
        HomeDeviceListView(
            state = pageDeviceListState,
            nestedScrollConnection = nestedScrollConnection,
            productsWithRoom = productsWithRoom,
            sharedProducts = sharedProducts,
            hiddenProducts = hiddenProducts,
            onOpenControlPanel = onOpenControlPanel,
            onOpenGroupControlPanel = onOpenGroupControlPanel,
            onClickQuickToggle = onClickQuickToggle,
            onNavigateDeviceManagement = onNavigateDeviceManagement,
            expandedOperableDpDevIds = expandedOperableDpDevIds,
            onToggleExpandedOperableDp = onToggleExpandedOperableDp,
            pendingDpValues = pendingDpValues,
            onOpenShareDeviceList = onOpenShareDeviceList,
            flow = flow,
        )
    }
}

/**
 * Removes duplicate devices by devId; a non-shared entry replaces a shared one.
 */
fun distinctDevicesByDevId(devices: List<HDeviceBean>): List<HDeviceBean> {
    // A LinkedHashMap keeps ids in first-seen order, and replacing the value of an existing key
    // does not move it. Example: [A shared, X, A not shared] gives [A not shared, X]. When both
    // copies are shared or both are not shared, the first one wins.
    val byDevId = LinkedHashMap<String, HDeviceBean>(devices.size)
    for (device in devices) {
        val existing = byDevId[device.id]
        if (existing == null || (existing.isShare && !device.isShare)) {
            byDevId[device.id] = device
        }
    }
    // The result is a new list built from the map's values in insertion order.
    return byDevId.values.toList()
}

/**
 * Removes duplicate groups by id; a non-shared entry replaces a shared one.
 */
fun distinctGroupsById(groups: List<HGroupBean>): List<HGroupBean> {
    // Same rule as for devices, keyed by the Long group id: first-seen order is kept and a
    // non-shared entry replaces a shared one.
    val byId = LinkedHashMap<Long, HGroupBean>(groups.size)
    for (group in groups) {
        val existing = byId[group.id]
        if (existing == null || (existing.isShare && !group.isShare)) {
            byId[group.id] = group
        }
    }
    return byId.values.toList()
}

/**
 * For the owner, devices are returned as given, and the shared devices whose id is among them are
 * dropped. For anyone else, shared devices that belong to this home join the owned list. Example:
 * home 7, devices [A], shared [B home "7", C no home id, D home "9", A home "9"] gives owned [A,
 * B, C] and shared [D].
 */
fun splitDevicesByOwnership(
    devices: List<HDeviceBean>,
    sharedDevices: List<HDeviceBean>,
    isCurrentHomeOwner: Boolean,
    currentHomeId: Long,
): Pair<List<HDeviceBean>, List<HDeviceBean>> {
    if (isCurrentHomeOwner) {
        val ownedDevIds = devices.mapTo(HashSet(devices.size)) { it.id }
        // In the owner case the owned list is not deduplicated; only the shared list is filtered
        // against it.
        return devices to sharedDevices.filter { !ownedDevIds.contains(it.id) }
    }
    // Device home ids are text, so the numeric home id is compared as a string.
    val currentHomeIdText = currentHomeId.toString()
    val (inCurrentHome, otherHomes) = sharedDevices.partition {
        // A shared device with no home id is treated as part of the current home.
        it.homeId.isEmpty() || it.homeId == currentHomeIdText
    }
    // The merge goes through distinctDevicesByDevId, so a device present both as owned and as
    // shared appears once, as the non-shared copy.
    val ownedDevices = distinctDevicesByDevId(devices + inCurrentHome)
    val ownedDevIds = ownedDevices.mapTo(HashSet(ownedDevices.size)) { it.id }
    // Shared devices from other homes are dropped if their id is already in the owned list.
    return ownedDevices to otherHomes.filter { !ownedDevIds.contains(it.id) }
}

/**
 * For the owner, groups are returned as given and shared groups whose id is among them are
 * dropped. For anyone else, every shared group joins the owned list, deduplicated with non-shared
 * entries preferred, and the shared section gets no groups.
 */
fun splitGroupsByOwnership(
    groups: List<HGroupBean>,
    sharedGroups: List<HGroupBean>,
    isCurrentHomeOwner: Boolean,
): Pair<List<HGroupBean>, List<HGroupBean>> {
    if (isCurrentHomeOwner) {
        val ownedGroupIds = groups.mapTo(HashSet(groups.size)) { it.id }
        return groups to sharedGroups.filter { !ownedGroupIds.contains(it.id) }
    }
    return distinctGroupsById(groups + sharedGroups) to emptyList()
}

/**
 * Only device products can be expanded; group products always return false.
 */
private fun HomeProductItem.isOperableDpExpanded(expandedIds: Set<String>): Boolean =
    this is HomeDeviceProduct && expandedIds.contains(device.id)

/**
 * Grid layout with three sections: room products as grid cells, hidden products inside one
 * full-width item that lays out its own rows when expanded, and shared products after their
 * header.
 */
@Composable
private fun HomeDeviceGridView(
    state: LazyGridState,
    nestedScrollConnection: HomeNestedScrollConnection,
    productsWithRoom: List<HomeProductItem>,
    sharedProducts: List<HomeProductItem>,
    hiddenProducts: List<HomeProductItem>,
    onOpenControlPanel: (HDeviceBean) -> Unit,
    onOpenGroupControlPanel: (Long) -> Unit,
    onClickQuickToggle: (DPRequest) -> Unit,
    onNavigateDeviceManagement: (String) -> Unit,
    onClickOperableDps: (String) -> Unit,
    onOpenShareDeviceList: () -> Unit,
    flow: SharedFlow<DPRequest>? = null,
) {
    // Saved across configuration changes. The grid and list views each keep their own flag.
    var hiddenExpanded by rememberSaveable { mutableStateOf(false) }
    val isTablet = isTablet()
    // A tablet gets exactly 4 columns; otherwise as many columns of at least 150 dp as fit.
    val columns = if (isTablet) GridCells.Fixed(4) else GridCells.Adaptive(150.dp)

    // The first run only consumes the initial value; later expansions scroll the header into view.
    var skipInitialHiddenScroll by remember { mutableStateOf(true) }
    LaunchedEffect(hiddenExpanded) {
        if (skipInitialHiddenScroll) {
            skipInitialHiddenScroll = false
            return@LaunchedEffect
        }
        if (!hiddenExpanded) return@LaunchedEffect
        // Gives the expanded content time to be laid out before the header position is read.
        delay(50L)
        // If the header is not among the visible items, no scroll happens.
        val header = state.layoutInfo.visibleItemsInfo.firstOrNull { it.key == "hidden_devices_header" }
            ?: return@LaunchedEffect
        // The header's top minus the viewport start is how far to scroll to bring the header to
        // the start. Example: header at 600 px and viewport start at 0 scroll by 600 px; a header
        // already at the start gives 0 and returns.
        val distance = (header.offset.y - state.layoutInfo.viewportStartOffset).toFloat()
        if (distance == 0f) return@LaunchedEffect
        // Any failure or interruption of the animation, including its cancellation, is absorbed
        // here and ends the effect.
        runCatching {
            state.animateScrollBy(distance, tween(durationMillis = 400, easing = FastOutSlowInEasing))
        }
    }

    LazyVerticalGrid(
        columns = columns,
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection)
            .testTag("home_device_grid"),
        state = state,
        contentPadding = PaddingValues(top = 4.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // All products share one content type, so item compositions can be reused across sections.
        items(productsWithRoom, key = { it.key }, contentType = { "product" }) { item ->
            HomeGridProductItem(
                item = item,
                onOpenControlPanel = onOpenControlPanel,
                onOpenGroupControlPanel = onOpenGroupControlPanel,
                onClickQuickToggle = onClickQuickToggle,
                onNavigateDeviceManagement = onNavigateDeviceManagement,
                onClickOperableDps = onClickOperableDps,
                flow = flow,
            )
        }
        if (hiddenProducts.isNotEmpty()) {
            // maxLineSpan makes the header fill the whole row, whatever the column count.
            item(key = "hidden_devices_header", span = { GridItemSpan(maxLineSpan) }) {
                showExpandableHeader(
                    expanded = hiddenExpanded,
                    onClick = { hiddenExpanded = !hiddenExpanded },
                )
            }
            // The whole hidden section is one lazy item. Expanding changes only its height; when
            // collapsed it stays in the grid with no content.
            item(key = "hidden_devices_content", span = { GridItemSpan(maxLineSpan) }) {
                if (hiddenExpanded) {
                    BoxWithConstraints {
                        // Same column rule as the grid itself
                        val columnCount = if (isTablet) {
                            4
                        } else {
                            ((maxWidth + 12.dp) / (150.dp + 12.dp)).toInt().coerceAtLeast(1)
                        }
                        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            // chunked splits the products into rows of columnCount; the last row
                            // may be shorter.
                            hiddenProducts.chunked(columnCount).forEach { rowProducts ->
                                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                    rowProducts.forEach { product ->
                                        Box(modifier = Modifier.weight(1f)) {
                                            HomeGridProductItem(
                                                item = product,
                                                onOpenControlPanel = onOpenControlPanel,
                                                onOpenGroupControlPanel = onOpenGroupControlPanel,
                                                onClickQuickToggle = onClickQuickToggle,
                                                onNavigateDeviceManagement = onNavigateDeviceManagement,
                                                onClickOperableDps = onClickOperableDps,
                                                isHidden = true,
                                                flow = flow,
                                            )
                                        }
                                    }
                                    // Spacers fill the missing columns, so items in a short last
                                    // row keep the width of full rows. Example: 5 items in 2
                                    // columns leave one item and one spacer in the last row.
                                    repeat(columnCount - rowProducts.size) {
                                        Spacer(modifier = Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // In the shared section, a long click opens the share device list and ignores the id
        // passed to it.
        if (sharedProducts.isNotEmpty()) {
            item(key = "shared_devices_header", span = { GridItemSpan(maxLineSpan) }) {
                showHomeHeader(onClickSetting = onOpenShareDeviceList)
            }
            // Lazy keys must be unique, so shared keys carry the "shared_" prefix to stay apart
            // from room keys, as in productKeys.
            items(sharedProducts, key = { "shared_" + it.key }, contentType = { "product" }) { item ->
                HomeGridProductItem(
                    item = item,
                    onOpenControlPanel = onOpenControlPanel,
                    onOpenGroupControlPanel = onOpenGroupControlPanel,
                    onClickQuickToggle = onClickQuickToggle,
                    onNavigateDeviceManagement = { onOpenShareDeviceList() },
                    onClickOperableDps = onClickOperableDps,
                    flow = flow,
                )
            }
        }
    }
}

/**
 * List counterpart of the grid view: one column, per-device inline-control expansion and pending
 * DP values passed to each row. The hidden products sit in a Column inside a single lazy item.
 */
@Composable
private fun HomeDeviceListView(
    state: LazyListState,
    nestedScrollConnection: HomeNestedScrollConnection,
    productsWithRoom: List<HomeProductItem>,
    sharedProducts: List<HomeProductItem>,
    hiddenProducts: List<HomeProductItem>,
    onOpenControlPanel: (HDeviceBean) -> Unit,
    onOpenGroupControlPanel: (Long) -> Unit,
    onClickQuickToggle: (DPRequest) -> Unit,
    onNavigateDeviceManagement: (String) -> Unit,
    expandedOperableDpDevIds: ImmutableSet<String>,
    onToggleExpandedOperableDp: (String) -> Unit,
    pendingDpValues: SnapshotStateMap<String, Boolean>,
    onOpenShareDeviceList: () -> Unit,
    flow: SharedFlow<DPRequest>? = null,
) {
    // Kept apart from the grid's flag, so switching layouts shows the hidden section collapsed
    // until it is toggled here.
    var hiddenExpanded by rememberSaveable { mutableStateOf(false) }

    // The first run only consumes the initial value; later expansions scroll the header into view.
    var skipInitialHiddenScroll by remember { mutableStateOf(true) }
    // Same skip-then-scroll sequence as in the grid view, using the list's one-dimensional item
    // offset.
    LaunchedEffect(hiddenExpanded) {
        if (skipInitialHiddenScroll) {
            skipInitialHiddenScroll = false
            return@LaunchedEffect
        }
        if (!hiddenExpanded) return@LaunchedEffect
        delay(50L)
        val header = state.layoutInfo.visibleItemsInfo.firstOrNull { it.key == "hidden_devices_header" }
            ?: return@LaunchedEffect
        // In a list the offset is a plain Int along the scroll axis, not a position with a y
        // component as in the grid.
        val distance = (header.offset - state.layoutInfo.viewportStartOffset).toFloat()
        if (distance == 0f) return@LaunchedEffect
        runCatching {
            state.animateScrollBy(distance, tween(durationMillis = 400, easing = FastOutSlowInEasing))
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection)
            .testTag("home_device_list"),
        state = state,
        contentPadding = PaddingValues(top = 4.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Whether a device row shows inline controls is looked up in the set of expanded device
        // ids.
        items(productsWithRoom, key = { it.key }, contentType = { "product" }) { item ->
            HomeListProductItem(
                item = item,
                onOpenControlPanel = onOpenControlPanel,
                onOpenGroupControlPanel = onOpenGroupControlPanel,
                onClickQuickToggle = onClickQuickToggle,
                onNavigateDeviceManagement = onNavigateDeviceManagement,
                isOperableDpExpanded = item.isOperableDpExpanded(expandedOperableDpDevIds),
                onToggleExpandedOperableDp = onToggleExpandedOperableDp,
                pendingDpValues = pendingDpValues,
                flow = flow,
            )
        }
        if (hiddenProducts.isNotEmpty()) {
            item(key = "hidden_devices_header") {
                showExpandableHeader(
                    expanded = hiddenExpanded,
                    onClick = { hiddenExpanded = !hiddenExpanded },
                )
            }
            // One lazy item holds every hidden row, so expanding or collapsing changes this item's
            // height rather than the number of lazy items.
            item(key = "hidden_devices_content") {
                if (hiddenExpanded) {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        hiddenProducts.forEach { product ->
                            HomeListProductItem(
                                item = product,
                                onOpenControlPanel = onOpenControlPanel,
                                onOpenGroupControlPanel = onOpenGroupControlPanel,
                                onClickQuickToggle = onClickQuickToggle,
                                onNavigateDeviceManagement = onNavigateDeviceManagement,
                                isOperableDpExpanded = product.isOperableDpExpanded(expandedOperableDpDevIds),
                                onToggleExpandedOperableDp = onToggleExpandedOperableDp,
                                pendingDpValues = pendingDpValues,
                                isHidden = true,
                                flow = flow,
                            )
                        }
                    }
                }
            }
        }
        if (sharedProducts.isNotEmpty()) {
            item(key = "shared_devices_header") {
                showHomeHeader(onClickSetting = onOpenShareDeviceList)
            }
            // Shared rows use the same prefixed keys as the grid and open the share device list on
            // long click.
            items(sharedProducts, key = { "shared_" + it.key }, contentType = { "product" }) { item ->
                HomeListProductItem(
                    item = item,
                    onOpenControlPanel = onOpenControlPanel,
                    onOpenGroupControlPanel = onOpenGroupControlPanel,
                    onClickQuickToggle = onClickQuickToggle,
                    onNavigateDeviceManagement = { onOpenShareDeviceList() },
                    isOperableDpExpanded = item.isOperableDpExpanded(expandedOperableDpDevIds),
                    onToggleExpandedOperableDp = onToggleExpandedOperableDp,
                    pendingDpValues = pendingDpValues,
                    flow = flow,
                )
            }
        }
    }
}

/**
 * Maps a product to a grid cell. A device opens its control panel with the bean and passes
 * "device_" plus its id on long click. A group is shown through its converted device bean, opens
 * the group panel by id, passes "group_" plus its id and has no operable-DP action.
 */
@Composable
private fun HomeGridProductItem(
    item: HomeProductItem,
    onOpenControlPanel: (HDeviceBean) -> Unit,
    onOpenGroupControlPanel: (Long) -> Unit,
    onClickQuickToggle: (DPRequest) -> Unit,
    onNavigateDeviceManagement: (String) -> Unit,
    onClickOperableDps: (String) -> Unit,
    isHidden: Boolean = false,
    flow: SharedFlow<DPRequest>? = null,
) {
    when (item) {
        is HomeDeviceProduct -> {
            val device = item.device
            DeviceItem(
                device = device,
                onClickItem = { onOpenControlPanel(device) },
                onClickQuickToggle = { onClickQuickToggle(it) },
                onLongClickItem = { onNavigateDeviceManagement("device_" + device.id) },
                onClickOperable = { onClickOperableDps(device.id) },
                dpFlow = flow,
            )
        }
        is HomeGroupProduct -> {
            val device = item.group.toDeviceBean()
            DeviceItem(
                device = device,
                onClickItem = { onOpenGroupControlPanel(item.group.id) },
                onClickQuickToggle = { onClickQuickToggle(it) },
                onLongClickItem = { onNavigateDeviceManagement("group_" + item.group.id) },
                onClickOperable = null,
                isGroup = true,
                dpFlow = flow,
            )
        }
    }
}

/**
 * Maps a product to a list row. A device row toggles its inline controls through
 * onToggleExpandedOperableDp and receives pendingDpValues as optimistic states. A group row has no
 * quick control, never shows inline controls and is always enabled.
 */
@Composable
private fun HomeListProductItem(
    item: HomeProductItem,
    onOpenControlPanel: (HDeviceBean) -> Unit,
    onOpenGroupControlPanel: (Long) -> Unit,
    onClickQuickToggle: (DPRequest) -> Unit,
    onNavigateDeviceManagement: (String) -> Unit,
    isOperableDpExpanded: Boolean,
    onToggleExpandedOperableDp: (String) -> Unit,
    pendingDpValues: SnapshotStateMap<String, Boolean>,
    isHidden: Boolean = false,
    flow: SharedFlow<DPRequest>? = null,
) {
    when (item) {
        is HomeDeviceProduct -> {
            val device = item.device
            DeviceListItem(
                device = device,
                onClickItem = { onOpenControlPanel(device) },
                onClickQuickToggle = { onClickQuickToggle(it) },
                onLongClick = { onNavigateDeviceManagement("device_" + device.id) },
                onQuickControl = { onToggleExpandedOperableDp(device.id) },
                optimisticStates = pendingDpValues,
                showInlineControls = isOperableDpExpanded,
                flow = flow,
            )
        }
        is HomeGroupProduct -> {
            val device = item.group.toDeviceBean()
            DeviceListItem(
                device = device,
                onClickItem = { onOpenGroupControlPanel(item.group.id) },
                onClickQuickToggle = { onClickQuickToggle(it) },
                onLongClick = { onNavigateDeviceManagement("group_" + item.group.id) },
                onQuickControl = null,
                showInlineControls = false,
                isEnabled = true,
                flow = flow,
            )
        }
    }
}

/**
 * Keeps the grid pinned to the top when its items change while it was at the top.
 */
@Composable
private fun <T> KeepHomeLazyGridAtTop(items: List<T>, gridState: LazyGridState) {
    // Starts from the state's position at first composition; the collector below then keeps it
    // current for as long as this composable stays in composition.
    var wasAtTop by remember {
        mutableStateOf(gridState.firstVisibleItemIndex == 0 && gridState.firstVisibleItemScrollOffset == 0)
    }
    LaunchedEffect(gridState) {
        snapshotFlow { gridState.firstVisibleItemIndex == 0 && gridState.firstVisibleItemScrollOffset == 0 }
            .distinctUntilChanged()
            .collect { wasAtTop = it }
    }
    // LaunchedEffect compares keys with equals, so a rebuilt list with the same keys does not
    // relaunch this effect. Example: at the top, a new key inserted before A relaunches it and
    // scrolls to item 0. If the user has scrolled away, wasAtTop is false and nothing moves.
    LaunchedEffect(items) {
        if (wasAtTop && items.isNotEmpty()) {
            // An empty key list never triggers a scroll.
            gridState.scrollToItem(0)
        }
    }
}

/**
 * Keeps the list pinned to the top when its items change while it was at the top.
 */
@Composable
private fun <T> KeepHomeLazyListAtTop(items: List<T>, listState: LazyListState) {
    // Same tracking as the grid version, applied to a LazyListState.
    var wasAtTop by remember {
        mutableStateOf(listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0)
    }
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
            .distinctUntilChanged()
            .collect { wasAtTop = it }
    }
    // Relaunches only when the key list differs by equality, and scrolls only if the list was at
    // the top and the keys are not empty.
    LaunchedEffect(items) {
        if (wasAtTop && items.isNotEmpty()) {
            listState.scrollToItem(0)
        }
    }
}

/**
 * Title row for the shared section, with a 40 dp settings button at the end. Its click goes
 * through throttledOnClick.
 */
@Composable
internal fun showHomeHeader(modifier: Modifier = Modifier, onClickSetting: () -> Unit) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HejhomeText(
            text = stringResource(R.string.home_shared_devices),
            style = HejhomeTheme.typography.body2,
        )

        IconButton(
            onClick = throttledOnClick(onClick = onClickSetting),
            modifier = Modifier.size(40.dp),
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_setting),
                contentDescription = null,
            )
        }
    }
}

/**
 * Header that toggles the hidden section. Its chevron turns from 0 to 180 degrees over 400 ms when
 * expanded changes.
 */
@Composable
internal fun showExpandableHeader(expanded: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val rotationAngle by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing),
        label = "chevron_rotation",
    )
    // The clickable modifier comes before the padding, so the 8 dp vertical padding is part of the
    // click target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickableWithoutEffect(onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HejhomeText(
            text = stringResource(R.string.home_hidden_devices),
            color = TextSecondary,
            style = HejhomeTheme.typography.body2,
        )
        Icon(
            painter = painterResource(R.drawable.icon_chevron),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .rotate(rotationAngle),
            tint = TextSecondary,
        )
    }
}
