package com.aldano.feature.setting.laboratory.bizbundle

import androidx.compose.runtime.Composable

/**
 * Holds a fixed lambda that draws BizbundleContent with no-op callbacks, so it renders without a
 * view model.
 */
internal object ComposableSingletonsBizbundleScreen {
    val previewContent: @Composable () -> Unit =
        {
            BizbundleContent(
                onBack = {},
                onOpenPanel = { _, _ -> },
            )
        }
}
