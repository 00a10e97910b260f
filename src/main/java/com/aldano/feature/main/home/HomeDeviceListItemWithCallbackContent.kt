/*
 * Renders one home row per index, like the String-callback item content, but accepts a no-argument
 * onCallback and adapts it to the (String) -> Unit that showListProductItem expects. All other
 * arguments are passed through unchanged, and expansion is worked out per call from expandedKeys.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.aldano.core.model.ui.DPRequest
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.SharedFlow

internal class HomeDeviceListItemWithCallbackContent(
    private val list: List<HomeProductItem>,
    private val onDeviceQuickToggle: (DPRequest) -> Unit,
    private val onGroupQuickToggle: (DPRequest) -> Unit,
    private val onNavigateManagement: (HomeProductItem) -> Unit,
    private val onCallback: () -> Unit,
    private val expandedKeys: ImmutableSet<String>,
    private val onToggleExpanded: (HomeProductItem) -> Unit,
    private val productStates: SnapshotStateMap<String, Boolean>,
    private val scrollSignals: SharedFlow<Unit>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index of list.size or more throws, so the item count given to the lazy list must
        // match list.
        val item = list[index]
        // remember keyed on onCallback returns the same adapter lambda across recompositions until
        // a different onCallback instance arrives. The adapter ignores its String argument and
        // only calls onCallback.
        showListProductItem(
            item = item,
            onDeviceQuickToggle = onDeviceQuickToggle,
            onGroupQuickToggle = onGroupQuickToggle,
            onManagement = onNavigateManagement,
            onCallback = remember(onCallback) { { _: String -> onCallback() } },
            isExpandedInList = item.isProductExpandedInList(expandedKeys),
            onExpandedToggle = onToggleExpanded,
            productStates = productStates,
            scrollSignals = scrollSignals,
        )
    }
}
