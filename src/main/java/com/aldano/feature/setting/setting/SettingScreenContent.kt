/*
 * Previews SettingScreen with fixed sample state and empty callbacks, so tapping anything in the
 * preview does nothing.
 */
package com.aldano.feature.setting.setting

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.aldano.feature.setting.setting.SettingViewModel.SettingUiState

/**
 * The preview builds its SettingUiState inline, so it needs no ViewModel and can stay private.
 */
@Preview
@Composable
private fun SettingScreenContent() {
    SettingScreen(
        uiState =
            SettingUiState(
                isSoundEnabled = true,
                isCelsius = true,
                currentLanguage = "한국어",
                cacheSizeText = "12.34M"
            ),
        onBack = {},
        onNavigate = {},
        onClickLogout = {},
        onToggleSound = {},
        onClickTemperatureUnit = {},
        onClickCacheClear = {},
        onOpenPanel = {},
        onOpenFirmwareUpdate = {},
        showLaboratory = false
    )
}
