/*
 * Declares a BoxScope composable that serves as the pull-to-refresh content slot, and its body
 * draws no UI.
 */
package com.aldano.feature.main.main

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object MainContainerContent {
    @Composable
    fun BoxScope.composePullToRefreshContent() {
        // PullToRefreshBox content is intentionally empty.
    }
}
