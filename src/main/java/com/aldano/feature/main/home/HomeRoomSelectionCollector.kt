/*
 * Turns collected page indexes into room ids and calls the latest onRoomSelected callback only
 * when that id differs from selectedRoomId.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.State
import com.aldano.core.model.ui.HRoomBean
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

private class HomeRoomSelectionCollector(
    private val rooms: ImmutableList<HRoomBean>,
    private val selectedRoomId: State<Long>,
    private val onRoomSelected: State<(Long) -> Unit>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = updateSelectedRoom(value)

    private suspend fun updateSelectedRoom(index: Int) {
        // 411 stands in when there is no room at the index
        val newRoomId = rooms.getOrNull(index)?.id ?: 411L
        // Repeat emissions for the already selected room invoke nothing. The callback is read from
        // State at emit time, so a replaced lambda takes effect without rebuilding the collector.
        if (selectedRoomId.value != newRoomId) {
            onRoomSelected.value.invoke(newRoomId)
        }
    }
}
