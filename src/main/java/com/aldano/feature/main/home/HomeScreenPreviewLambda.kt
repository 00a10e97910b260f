/*
 * Renders HomeScreen with no-op callbacks and a UI state taken from the first home and that home's
 * first room.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.Composable
import com.aldano.core.model.ui.HHomeBean

internal class HomeScreenPreviewLambda {
    /**
     * Must be set before invoke runs. An empty list, or a first home without rooms, makes first()
     * throw NoSuchElementException.
     */
    lateinit var homes: List<HHomeBean>

    @Composable
    fun invoke() {
        HomeScreen(
            uiState = HomeUiState(
                homes.first().id,
                homes.first(),
                homes.first().rooms.first().id
            ),
            onPanelEvent = { _, _ -> },
            onDeviceClick = {},
            onTimeChanged = {},
            onDpRequest = {},
            onRoomSelected = {},
            onNameChanged = {},
            onRetry = {},
            onHomeSelected = {}
        )
    }
}
