/*
 * Shows the home panel in the IDE preview inside the app theme, with an empty home list and
 * callbacks that do nothing.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.aldano.core.designsystem.theme.HejhomeTheme

@Composable
@Preview
fun HomeDialogComponentPreview() {
    HejhomeTheme {
        HomeDialogComponent(
            homes = emptyList(),
            currentHomeId = 0L,
            onDismissRequest = { },
            onClickHome = { },
            onOpenPanel = { },
            onProcessHomeInvitation = { _, _ ->}
        )
    }
}
