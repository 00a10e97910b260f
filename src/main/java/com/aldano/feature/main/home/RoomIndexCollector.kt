/*
 * Turns a pager index into a room id and reports it through the current selection callback, but
 * only when it differs from the selected id.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.State
import com.aldano.core.model.ui.HRoomBean
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

private class RoomIndexCollector(
    private val rooms: ImmutableList<HRoomBean>,
    private val selectedRoomId: State<Long>,
    private val onRoomSelected: State<(Long) -> Unit>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // An index outside the list, such as -1 or rooms.size, finds no room and falls back to
        // 411L.
        val id = rooms.getOrNull(value)?.id ?: 411L
        if (selectedRoomId.value != id) onRoomSelected.value(id)
    }
}
