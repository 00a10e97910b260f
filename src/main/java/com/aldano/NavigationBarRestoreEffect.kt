/*
 * Puts back the navigation bar color, contrast enforcement and light-icon appearance captured
 * earlier when the owning DisposableEffect leaves composition.
 */
package com.aldano

import android.os.Build
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

internal class NavigationBarRestoreEffect(
    private val window: Window,
    private val previousColor: Int,
    private val previousContrastEnforced: Boolean?,
    private val insetsController: WindowInsetsControllerCompat,
    private val previousLightNav: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        window.navigationBarColor = previousColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A null captured value leaves contrast enforcement untouched, and the setter exists
            // only from API 29.
            previousContrastEnforced?.let { window.isNavigationBarContrastEnforced = it }
        }
        insetsController.isAppearanceLightNavigationBars = previousLightNav
    }
}
