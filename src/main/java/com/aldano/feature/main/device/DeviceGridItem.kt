/*
 * Renders one device or group card in a reorderable lazy grid, looking up the item by index and
 * wrapping it in a ReorderableItem keyed by item.key. The drag state from that wrapper drives both
 * how the card looks and whether it is reported as scrolling. A tap passes the item key to
 * onSelect, and selection is shown by checking that key in selectedKeys.
 */
package com.aldano.feature.main.device

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.aldano.feature.main.device.component.DeviceItem
import com.aldano.feature.main.device.model.DeviceManagementItem
import com.aldano.feature.main.device.model.DeviceManagementItemType
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

internal class DeviceGridItem(
    private val items: List<DeviceManagementItem>,
    private val reorderState: ReorderableLazyGridState,
    private val selectedKeys: Set<String>,
    private val onSelect: (String) -> Unit,
    private val isGridScrolling: State<Boolean>,
) {
    @Composable
    fun RenderGridItem(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // The index must be within items, or the list lookup throws; the reorder key must match
        // the key the grid itself uses.
        val item = items[index]
        scope.ReorderableItem(state = reorderState, key = item.key) { isDragging ->
            val cardShape = RoundedCornerShape(16.dp)
            // While dragged, the card grows by 4% and gets a 12px shadow clipped to the same 16dp
            // rounded shape, so the shadow follows the corners.
            val dragModifier = if (isDragging) {
                Modifier.graphicsLayer {
                    scaleX = 1.04f; scaleY = 1.04f
                    shadowElevation = 12f; shape = cardShape; clip = true
                }
            } else {
                Modifier
            }
            // The card counts as scrolling while the grid scrolls or while it is being dragged;
            // zIndex 1 draws a dragged card above its neighbours.
            DeviceItem(
                device = item.deviceUi,
                isGrid = true,
                isSelected = selectedKeys.contains(item.key),
                isGroup = item.type == DeviceManagementItemType.GROUP,
                onClick = { onSelect(item.key) },
                isScrolling = isGridScrollInProgress(isGridScrolling) || isDragging,
                modifier = Modifier.longPressDraggableHandle().then(dragModifier)
                    .zIndex(if (isDragging) 1f else 0f),
            )
        }
    }
}
