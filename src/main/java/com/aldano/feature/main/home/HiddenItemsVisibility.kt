/*
 * Shows the hidden products as an animated column that appears and disappears with the shared
 * expanded flag. When the column is visible, each item is drawn through showListProductItem in
 * hidden-list mode. Each item gets the shared callbacks, the command flow and the activation map,
 * and its expanded state comes from expandedKeys. Enter and exit each pair a transition with a
 * fade, and all four use 400 ms tweens.
 */
package com.aldano.feature.main.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.EasingKt
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDeviceBean
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.SharedFlow

class HiddenItemsVisibility(
    private val expandedState: MutableState<Boolean>,
    private val items: List<HomeProductItem>,
    private val onDetail: (HDeviceBean) -> Unit,
    private val onRoomSelect: (Long?) -> Unit,
    private val onDpChange: (DPRequest) -> Unit,
    private val onNameChange: (String) -> Unit,
    private val expandedKeys: ImmutableSet<String>,
    private val onExpandChange: (String) -> Unit,
    private val expandedMap: SnapshotStateMap<String, Boolean>,
    private val commands: SharedFlow<DPRequest>
) {
    @Composable
    fun renderVisibility(scope: LazyItemScope) {
        // Visibility comes from isHiddenExpandedList on the shared state, so flipping the header
        // flag animates this whole block in or out.
        AnimatedVisibility(
            visible = isHiddenExpandedList(expandedState),
            enter = EnterExitTransitionKt.m(animationSpec = tween(400, easing = EasingKt.d()))
                .plus(fadeIn(animationSpec = tween(400, easing = EasingKt.d()))),
            exit = EnterExitTransitionKt.y(animationSpec = tween(400, easing = EasingKt.d()))
                .plus(fadeOut(animationSpec = tween(400, easing = EasingKt.d())))
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Companion.k()
            ) {
                // Each item is keyed by its key with a hidden_ prefix, which keeps per-item
                // composition state tied to the product when the list order changes.
                items.forEach { item ->
                    key("hidden_${item.key}") {
                        // expanded is recomputed for each item from the expandedKeys set fixed at
                        // construction, while toggle requests go out through onExpandChange. A
                        // change therefore only shows once the caller supplies an updated set.
                        showListProductItem(
                            item = item, onDetail = onDetail, onRoomSelect = onRoomSelect,
                            onDpChange = onDpChange, onNameChange = onNameChange,
                            expanded = isProductExpandedInList(item, expandedKeys),
                            onToggleExpand = onExpandChange,
                            activationMap = expandedMap,
                            isHiddenList = true,
                            commands = commands
                        )
                    }
                }
            }
        }
    }
}
