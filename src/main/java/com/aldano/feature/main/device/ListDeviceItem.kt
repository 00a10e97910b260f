/*
 * Renders one device or group card as a reorderable list row. The caller supplies the reorder
 * scope and drag flag, so this class only sets how the card looks and handles long-press dragging.
 * A tap passes the item key to onSelect, and selection is shown by checking that key in
 * selectedKeys.
 */
package com.aldano.feature.main.device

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
import sh.calvin.reorderable.ReorderableCollectionItemScope

internal class ListDeviceItem(
    private val item: DeviceManagementItem,
    private val selectedKeys: Set<String>,
    private val onSelect: (String) -> Unit,
    private val isListScrolling: State<Boolean>,
) {
    @Composable
    fun RenderReorderableItem(
        scope: ReorderableCollectionItemScope,
        isDragging: Boolean,
    ) {
        val cardShape = RoundedCornerShape(16.dp)
        // A dragged row grows by 2% with an 8px shadow, less than the grid card's 4% and 12px,
        // clipped to the 16dp card shape.
        val dragModifier = if (isDragging) {
            Modifier.graphicsLayer {
                scaleX = 1.02f; scaleY = 1.02f
                shadowElevation = 8f; shape = cardShape; clip = true
            }
        } else {
            Modifier
        }
        // The row counts as scrolling while the list scrolls or while it is dragged. The drag
        // handle needs the reorder scope as its receiver, and zIndex 1 keeps a dragged row above
        // the others.
        DeviceItem(
            device = item.deviceUi,
            isGrid = false,
            isSelected = selectedKeys.contains(item.key),
            isGroup = item.type == DeviceManagementItemType.GROUP,
            onClick = { onSelect(item.key) },
            isScrolling = isListScrollInProgress(isListScrolling) || isDragging,
            modifier = with(scope) { Modifier.longPressDraggableHandle() }
                .then(dragModifier)
                .zIndex(if (isDragging) 1f else 0f),
        )
    }
}
