/*
 * Renders one home row per index as a composable lazy item lambda. It looks up the item at that
 * index and hands it to showListProductItem, along with the shared callbacks, the product state
 * map and the scroll signal flow. Whether a row is expanded is worked out on each call from
 * expandedKeys, so passing in a new set changes the flags on recomposition.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.aldano.core.model.ui.DPRequest
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.SharedFlow

internal class HomeDeviceListItemContent(
    private val list: List<HomeProductItem>,
    private val onDeviceQuickToggle: (DPRequest) -> Unit,
    private val onGroupQuickToggle: (DPRequest) -> Unit,
    private val onNavigateManagement: (HomeProductItem) -> Unit,
    private val onCallback: (String) -> Unit,
    private val expandedKeys: ImmutableSet<String>,
    private val onToggleExpanded: (HomeProductItem) -> Unit,
    private val productStates: SnapshotStateMap<String, Boolean>,
    private val scrollSignals: SharedFlow<Unit>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Indexes list directly, so the lazy list must declare exactly list.size items; any larger
        // index throws IndexOutOfBoundsException.
        val item = list[index]
        showListProductItem(
            item = item,
            onDeviceQuickToggle = onDeviceQuickToggle,
            onGroupQuickToggle = onGroupQuickToggle,
            onManagement = onNavigateManagement,
            onCallback = onCallback,
            isExpandedInList = item.isProductExpandedInList(expandedKeys),
            onExpandedToggle = onToggleExpanded,
            productStates = productStates,
            scrollSignals = scrollSignals,
        )
    }
}
