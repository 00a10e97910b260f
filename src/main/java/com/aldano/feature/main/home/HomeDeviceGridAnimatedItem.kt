/*
 * Shows a section of devices as one lazy-grid item that slides and fades in or out over 400 ms,
 * with its visibility taken from isHiddenExpandedGrid applied to the shared hiddenExpanded flag.
 * Inside, the items are placed in a FlowRow. Its column count follows the available width unless
 * isExpanded fixes it at four. Each cell is drawn by showGridProductItem with isHiddenGrid set to
 * true, and every click callback and the shared DPRequest flow are passed through unchanged. Empty
 * cells pad out the last row so that all cells share one width.
 */
package com.aldano.feature.main.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDeviceBean

import kotlinx.coroutines.flow.SharedFlow

class HomeDeviceGridAnimatedItem(
    private val hiddenExpanded: MutableState<Boolean>,
    private val isExpanded: Boolean,
    private val items: List<HomeProductItem>,
    private val onDeviceClick: (HDeviceBean) -> Unit,
    private val onIdSelected: (Long) -> Unit,
    private val onQuickToggle: (DPRequest) -> Unit,
    private val onGroupClick: (String) -> Unit,
    private val onGroupManage: (String) -> Unit,
    private val flow: SharedFlow<DPRequest>,
) {
    @Composable
    fun LazyGridItemScope.animatedGridItem() {
        AnimatedVisibility(
            visible = isHiddenExpandedGrid(hiddenExpanded),
            enter = expandVertically(animationSpec = tween(400)) + fadeIn(animationSpec = tween(400), initialAlpha = 0f),
            exit = shrinkVertically(animationSpec = tween(400)) + fadeOut(animationSpec = tween(400), targetAlpha = 0f),
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // When not expanded, there is one column per full 150 dp of width, truncated: 470
                // dp gives 3.13, so 3 columns, and 100 dp gives 0, raised to 1. That floor also
                // keeps the remainder calculation below from dividing by zero.
                val columns = if (!isExpanded) {
                    (maxWidth / 150.dp).toInt().coerceAtLeast(1)
                } else {
                    // In expanded mode the column count stays at four, whatever the width.
                    4
                }
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    maxItemsInEachRow = columns,
                ) {
                    // Each cell is keyed by its prefixed item.key, so its composition state stays
                    // tied to that item if the list order changes.
                    items.forEach { item ->
                        key("hidden_${item.key}") {
                            // A weight of 1 splits each row's width evenly among its cells after
                            // the 12 dp gaps.
                            Box(modifier = Modifier.weight(1f)) {
                                showGridProductItem(
                                    item = item,
                                    onDeviceClick = onDeviceClick,
                                    onIdSelected = onIdSelected,
                                    onQuickToggle = onQuickToggle,
                                    onGroupClick = onGroupClick,
                                    onGroupManage = onGroupManage,
                                    isHiddenGrid = true,
                                    flow = flow,
                                )
                            }
                        }
                    }
                    // Pad the last row with empty cells so every cell keeps the same width.
                    val remainder = items.size % columns
                    // With 7 items and 3 columns the remainder is 1, so 2 empty boxes fill the
                    // last row. An exact multiple adds none.
                    if (remainder != 0) {
                        repeat(columns - remainder) {
                            Box(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
