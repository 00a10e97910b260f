/*
 * Renders one grid cell the same way a plain item render does, except for the string-taking select
 * callback: any selection ignores its string and calls onHeaderClick.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDeviceBean
import kotlinx.coroutines.flow.SharedFlow

class GridItemWithCallback(
    private val items: List<HomeProductItem>,
    private val onDetail: (HDeviceBean) -> Unit,
    private val onRoomSelect: (Long?) -> Unit,
    private val onDpChange: (DPRequest) -> Unit,
    private val onHeaderClick: () -> Unit,
    private val onLongPress: (String) -> Unit,
    private val commands: SharedFlow<DPRequest>
) {
    @Composable
    fun renderItemWithCallback(scope: LazyGridItemScope, index: Int) {
        val it = items[index]
        // The select lambda drops the selected string, so onHeaderClick cannot tell which item was
        // chosen.
        showGridProductItem(
            item = it, onDetail = onDetail, onRoomSelect = onRoomSelect,
            onDpChange = onDpChange, onSelect = { onHeaderClick() }, onLongPress = onLongPress, commands = commands
        )
    }
}
