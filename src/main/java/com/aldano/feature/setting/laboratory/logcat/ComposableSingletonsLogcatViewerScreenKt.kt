/*
 * Holds composable lambdas for the logcat viewer: a down-arrow glyph, the filter field's hint, and
 * a sample rendering of LogcatViewerContent with fixed lines. Each is a top-level val, so each
 * lambda is created once and then reused.
 */
package com.aldano.feature.setting.laboratory.logcat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.hintColor

/**
 * Draws the arrow as an 18sp text glyph, not an icon resource.
 */
internal val downArrowText: @Composable () -> Unit = {
    Text(
        text = "⬇",
        fontSize = 18.sp
    )
}

/**
 * The Korean hint lists example filter terms and uses hintColor with the theme's bodyMedium style.
 */
internal val filterPlaceholder: @Composable () -> Unit = {
    Text(
        text = "필터 (예: geofence, Tuya, FCM...)",
        color = hintColor,
        style = HejhomeTheme.typography.bodyMedium
    )
}

/**
 * Supplies one line for each of the levels D, I, W and E, with ids 1 to 4, timestamps in the
 * month-day time form LogLine.parse matches, an empty filter and a no-op back action.
 */
internal val logcatViewerPreview: @Composable () -> Unit = {
    LogcatViewerContent(
        onBack = {},
        lines = listOf(
            LogLine(
                id = 1L,
                timestamp = "06-19 12:34:56.123",
                level = 'D',
                tag = "Tuya/Geo",
                message = "fence registered id=abc"
            ),
            LogLine(
                id = 2L,
                timestamp = "06-19 12:34:56.130",
                level = 'I',
                tag = "Tuya/Geo",
                message = "callback fired ENTER"
            ),
            LogLine(
                id = 3L,
                timestamp = "06-19 12:34:57.001",
                level = 'W',
                tag = "Tuya/Geo",
                message = "permission not granted: ACCESS_BACKGROUND_LOCATION"
            ),
            LogLine(
                id = 4L,
                timestamp = "06-19 12:34:57.500",
                level = 'E',
                tag = "Tuya/Geo",
                message = "fence registration failed: 13"
            )
        ),
        filter = ""
    )
}
