/*
 * Builds the app's Compose theme from one light Material 3 color scheme, a typography picked by
 * the device language, a density whose font scale is capped at 1.0, and light status-bar
 * appearance on the hosting window. HejhomeTheme computes the typography and density, applies the
 * status-bar flag, then provides these values through composition locals before MaterialTheme
 * wraps the content. Any composable inside therefore reads the capped density and the chosen
 * typography. AppTheme is the activity-level entry that calls HejhomeTheme with its defaults.
 */
package com.aldano.core.designsystem.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.core.view.WindowCompat

/**
 * Maps each Material color role to a palette constant from this package; onError, onSecondary and
 * onTertiary all reuse OnPrimary, and HejhomeTheme passes this one scheme to MaterialTheme.
 */
val colorScheme =
    lightColorScheme(
        background = Grey0,
        onBackground = Grey90,
        surface = Grey10,
        onSurface = Grey90,
        surfaceVariant = Grey30,
        onSurfaceVariant = Grey50,
        inverseSurface = Grey90,
        inverseOnSurface = Grey10,
        error = Red50,
        onError = OnPrimary,
        errorContainer = ErrorContainer,
        onErrorContainer = Grey70,
        outline = Outline,

        primary = Primary,
        onPrimary = OnPrimary,
        primaryContainer = Grey15,
        onPrimaryContainer = OnPrimaryContainer,
        inversePrimary = InversePrimary,

        secondary = Secondary,
        onSecondary = OnPrimary,
        secondaryContainer = SecondaryContainer,
        onSecondaryContainer = OnSecondaryContainer,

        tertiary = Tertiary,
        onTertiary = OnPrimary,
        tertiaryContainer = TertiaryContainer,
        onTertiaryContainer = OnTertiaryContainer,
    )

/**
 * Default of false applies to composables read outside HejhomeTheme; HejhomeTheme also provides
 * false, so content under it sees false too.
 */
val LocalDarkTheme = compositionLocalOf { false }

@Composable
fun HejhomeTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // locales[0] is the user's first preferred locale; the null-safe call lets a missing entry
    // give a null language, which falls to the Korean branch below.
    val systemLocale = LocalConfiguration.current.locales[0]?.language
    // Only the language code "ja" selects JapaneseTypography; "ko", "en" or null all yield
    // KoreanTypography.
    val typography =
        if (systemLocale == "ja") JapaneseTypography
        else KoreanTypography

    // Inspection mode is true in IDE previews, where no real activity window exists, so the window
    // call is skipped there.
    if (!LocalInspectionMode.current) {
        val view = LocalView.current
        // SideEffect runs after every successful composition, so the light status-bar flag is
        // applied again on each recomposition of this theme.
        SideEffect {
            // Requires the view's context to be an Activity itself; any other context type makes
            // this cast throw.
            val window = (view.context as Activity).window
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
        }
    }

    // 시스템 글꼴 크기 배율은 최대 1.0까지만 반영
    val density = LocalDensity.current
    // Keeps the screen density unchanged and caps only the font scale: a system scale of 1.3
    // becomes 1.0, while 0.85 stays 0.85, so sp text can shrink but never grow past default.
    val customDensity = Density(
        density = density.density,
        fontScale = density.fontScale.coerceAtMost(1.0f)
    )

    // The providers wrap MaterialTheme, so everything inside, including MaterialTheme's own
    // content, sees the capped density and the chosen typography.
    CompositionLocalProvider(
        LocalDarkTheme provides false,
        LocalHejhomeTypography provides typography,
        LocalDensity provides customDensity
    ) {
        // Only the color scheme is passed, so MaterialTheme keeps its default typography; the
        // locale-based typography is reachable only through LocalHejhomeTypography.
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}

/**
 * The app's theme at activity level: HejhomeTheme in its light form.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    HejhomeTheme(content = content)
}
