/*
 * Draws WeatherDetailScreen from a fixed uiState with no-op callbacks, so the screen renders
 * without a view model or navigation.
 */
package com.aldano.feature.main.weather

import androidx.compose.runtime.Composable

private class WeatherDetailScreenPreviewContent(
    private val uiState: WeatherDetailUiState
) {
    @Composable
    fun invoke() {
        WeatherDetailScreen(
            uiState = uiState,
            onNavigateUp = {},
            onLocationChange = {},
            onRequestUnitChange = {},
            onDismissUnitChange = {},
            onSelectUnit = { _, _ -> }
        )
    }
}
