/*
 * Draws one row of a reorderable lazy list. renderItem takes the item at index i and wraps it in a
 * ReorderableItem, keyed by item.key and bound to the shared reorderableState. The row content is
 * built from that item along with the selected keys, the onSelect callback and selectedState.
 */
package com.aldano.feature.main.device

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.aldano.feature.main.device.model.DeviceManagementItem

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class DeviceManagementItemRenderer(
    private val items: List<DeviceManagementItem>,
    private val reorderableState: ReorderableLazyListState,
    private val selectedKeys: Set<String>,
    private val onSelect: (Any) -> Unit,
    private val selectedState: State<Any>
) {
    @Composable

    fun renderItem(scope: LazyItemScope, i: Int) {
        // i must lie within items, or list indexing throws.
        val item = items[i]
        scope.ReorderableItem(
            state = reorderableState,
            key = item.key,
            content = DeviceManagementScreenItemContent(item, selectedKeys, onSelect, selectedState)
        )
    }
}
