/*
 * Renders a horizontally scrolling strip of room tabs plus an overflow menu button, and keeps the
 * selected room's tab scrolled toward the middle of the strip. RoomComponent owns the list state
 * and the popup state. A LaunchedEffect finds the selected tab's index and passes it to
 * animateScrollToCenteredItem, which jumps or animates the list. addRoomItems emits one RoomTab
 * per room. Tapping a tab only reports its id through onClickRoom, so the highlight changes when a
 * new selectedRoomId comes back in. The menu button records its window bounds so the popup can
 * anchor to it.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R as HejhomeR
import com.aldano.core.designsystem.component.HejhomeMenuPopupItem
import com.aldano.core.designsystem.component.HejhomeRightAlignedPopup
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.AccentColor
import com.aldano.core.designsystem.theme.BackgroundColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.SubTextColor
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HRoomBean
import com.aldano.feature.main.main.LocalMainHorizontalPadding
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.abs

@Composable
fun RoomComponent(
    rooms: ImmutableList<HRoomBean>,
    selectedRoomId: Long,
    modifier: Modifier = Modifier,
    onClickRoom: (Long) -> Unit,
    onOpenPanel: (PanelType) -> Unit,
    isListView: Boolean,
    onToggleViewMode: () -> Unit,
    onNavigateDeviceManagement: () -> Unit
) {
    // expanded drives the popup's visibility. The bounds stay null until the menu button is first
    // placed.
    var expanded by remember { mutableStateOf(false) }
    var menuButtonBoundsInWindow by remember { mutableStateOf<Rect?>(null) }
    val selectedColor = AccentColor
    val listState = rememberLazyListState()
    // The dead zone is converted to pixels with the current density, so 24dp is 72px at density 3.
    // A tab whose center is closer than that to the strip's center causes no scroll.
    val centerDeadZonePx = with(LocalDensity.current) { 24.dp.toPx() }

    // The effect is keyed on both values, so it restarts when either the selection or the room
    // list changes. Restarting cancels a scroll that is still running.
    LaunchedEffect(selectedRoomId, rooms) {
        val targetIndex = rooms.indexOfFirst { it.id == selectedRoomId }
        // A selected id that is not in rooms leaves the scroll position as it is.
        if (targetIndex < 0) return@LaunchedEffect

        listState.animateScrollToCenteredItem(targetIndex, centerDeadZonePx)
    }

    Column(
        modifier = modifier
            .background(BackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val horizontalPadding = LocalMainHorizontalPadding.current
            // weight(1f) gives the strip all the row width left after the 40dp menu button. The
            // start content padding only insets the first tab.
            LazyRow(
                modifier = Modifier
                    .weight(1f)
                    .extendHorizontal(horizontalPadding, 0.dp),
                state = listState,
                contentPadding = PaddingValues(start = horizontalPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                addRoomItems(
                    rooms = rooms,
                    selectedRoomId = selectedRoomId,
                    selectedColor = selectedColor,
                    onClickRoom = onClickRoom
                )
            }

            Box(
                modifier = Modifier
                    .size(40.dp)
                    .onGloballyPositioned {
                        // The bounds are refreshed on every placement, so the popup anchor follows
                        // the button if it moves.
                        menuButtonBoundsInWindow = it.boundsInWindow()
                    }
                    .combinedClickableWithoutEffect(
                        onClick = { expanded = !expanded }
                    )
            ) {
                Image(
                    painter = painterResource(com.aldano.feature.main.R.drawable.ic_menu_more),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(4.dp)
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(SubTextColor)
                )
            }
        }
    }

    // 동적 메뉴 아이템 빌드
    val menuItems = mutableListOf<HejhomeMenuPopupItem>().apply {
        // On tablets the view-mode item is left out, which leaves two items. Other devices get
        // three, with the toggle first.
        if (!isTablet()) {
            add(
                HejhomeMenuPopupItem(
                    iconRes = if (!isListView) HejhomeR.drawable.ic_view_list else HejhomeR.drawable.ic_view_grid,
                    text = stringResource(if (!isListView) HejhomeR.string.switch_to_list_view else HejhomeR.string.switch_to_grid_view),
                    onClick = onToggleViewMode
                )
            )
        }
        add(
            HejhomeMenuPopupItem(
                iconRes = HejhomeR.drawable.ic_device_management,
                text = stringResource(HejhomeR.string.device_management),
                onClick = onNavigateDeviceManagement
            )
        )
        // Room management does not navigate anywhere. It asks the caller to open the ROOM panel.
        add(
            HejhomeMenuPopupItem(
                iconRes = HejhomeR.drawable.ic_room_manage,
                text = stringResource(HejhomeR.string.room_manage),
                onClick = { onOpenPanel(PanelType.ROOM) }
            )
        )
    }

    // The popup is always composed, and expanded controls whether it shows. A dismiss request
    // always closes it rather than toggling it.
    HejhomeRightAlignedPopup(
        visible = expanded,
        anchorBounds = menuButtonBoundsInWindow,
        items = menuItems,
        onDismissRequest = { expanded = false }
    )
}

private fun LazyListScope.addRoomItems(
    rooms: ImmutableList<HRoomBean>,
    selectedRoomId: Long,
    selectedColor: Color,
    onClickRoom: (Long) -> Unit
) {
    // Room ids are the item keys, so each tab stays tied to its room when the list reorders.
    // LazyList requires keys to be unique, so two rooms with the same id would break it. A null
    // contentType puts every tab in one reuse pool.
    items(
        count = rooms.size,
        key = { index ->
            val room = rooms[index]
            room.id
        },
        contentType = { null }
    ) { idx ->
        val room = rooms[idx]
        val name = when (room.id) {
            // The room with id 411 takes its label from the all_devices string resource instead of
            // its own name.
            411L -> stringResource(HejhomeR.string.all_devices)
            else -> room.name
        }
        val isSelected = room.id == selectedRoomId
        RoomTab(roomName = name, selected = isSelected, activeColor = selectedColor, onClick = { onClickRoom(room.id) })
    }
}

@Composable
private fun RoomTab(
    roomName: String,
    selected: Boolean,
    activeColor: Color,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.width(IntrinsicSize.Max)
    ) {
        val textStyle = if (selected) HejhomeTheme.typography.tabSelected else HejhomeTheme.typography.tabUnselected
        HejhomeText(
            text = roomName,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = if (selected) activeColor else SubTextColor,
            style = textStyle,
            maxLines = 1,
            onClick = onClick
        )
        // The underline is always laid out and is only transparent when unselected, so selected
        // and unselected tabs have the same height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(if (selected) AccentColor else Color.Transparent)
        )
    }
}

/**
 * 지정한 아이템이 viewport 중앙 근처에 오도록 스크롤합니다.
 * 이미 중앙에서 centerDeadZonePx 이내이면 스크롤하지 않습니다.
 */
private suspend fun LazyListState.animateScrollToCenteredItem(index: Int, centerDeadZonePx: Float) {
    // An index outside the laid-out items returns without scrolling, for example when
    // totalItemsCount is still 0.
    if (index < 0 || layoutInfo.totalItemsCount <= index) return

    val alreadyVisible = layoutInfo.visibleItemsInfo.any { it.index == index }
    if (!alreadyVisible) {
        // scrollToItem jumps so the item sits at the start of the viewport. The frame wait then
        // lets layoutInfo report the new positions before they are measured.
        scrollToItem(index)

        // layout 완료를 기다립니다. 1frame을 소모하여 측정 결과를 안정적으로 받습니다.
        withFrameNanos { }
    }

    // If the item is still not visible after the jump, the function stops without centering.
    val visibleItemInfo = layoutInfo.visibleItemsInfo
        .firstOrNull { it.index == index }
        ?: return

    val viewportStart = layoutInfo.viewportStartOffset
    val viewportEnd = layoutInfo.viewportEndOffset
    // Example: a viewport from 0 to 1000 has its center at 500. An item at offset 800 with size
    // 120 has its center at 860, so delta is 360. That exceeds a 72px dead zone, so the list
    // scrolls 360px forward and the item's center lands on 500. A negative delta scrolls backward.
    val viewportCenter = (viewportStart + viewportEnd) / 2
    val itemCenter = visibleItemInfo.offset + visibleItemInfo.size / 2
    val delta = (itemCenter - viewportCenter).toFloat()
    if (abs(delta) < centerDeadZonePx) {
        return
    }

    // The scroll animates only when the item was visible from the start and no other scroll is
    // running. After a jump, or during a drag, the offset is applied at once. Near either end of
    // the list the scroll stops at the edge, so the first and last tabs can stay off-center.
    if (alreadyVisible && !isScrollInProgress) {
        animateScrollBy(delta)
    } else {
        scrollBy(delta)
    }
}
