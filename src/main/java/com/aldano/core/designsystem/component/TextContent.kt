/*
 * Composable lambda that shows a fixed label string through HejhomeText.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable

internal val textContent: @Composable () -> Unit = {
    HejhomeText(
        text = "예시 앱",
    )
}
