/*
 * Supplies a composable lambda that renders ProfileContent from a fixed ProfileUiState, so the
 * profile UI can be shown without live data.
 */
package com.aldano.feature.setting.profile

import androidx.compose.runtime.Composable

/**
 * Sample profile content with no-op callbacks.
 */
public object ProfileScreenPreviews {
    /**
     * Timezone fields keep their null defaults, and all four callbacks are no-ops.
     */
    public val profileContentPreview: @Composable () -> Unit =
        {
            ProfileContent(
                ProfileUiState(
                    avatar = "https://cdn.example/smart/icon/sample-avatar.png",
                    userName = "Example Home",
                    showProfileBottomSheet = false,
                    showDialog = false,
                ),
                {},
                {},
                {},
                {},
            )
        }
}
