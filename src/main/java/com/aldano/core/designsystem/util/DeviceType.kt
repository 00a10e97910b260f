/*
 * Composable device checks that read the current Configuration or Context, so callers recompose
 * with fresh answers after rotation or resize. isTablet() reaches the base-module check through
 * isTabletContext.
 */
package com.aldano.core.designsystem.util

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.aldano.core.base.util.hasHingeSensor
import com.aldano.core.base.util.isTablet

@Composable
fun isTabletScreen(): Boolean {
    val context = LocalContext.current
    return hasHingeSensor(context)
}

@Composable
fun isLandscapeOrientation(): Boolean {
    val configuration = LocalConfiguration.current
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

@Composable
fun isWideScreen(): Boolean {
    val configuration = LocalConfiguration.current
    // Compares the width in dp, so 600 gives true and 480 gives false.
    return configuration.screenWidthDp >= 520
}

/**
 * A plain function that can be used outside composition.
 */
fun isTabletContext(context: Context): Boolean = isTablet(context)

@Composable
fun isTablet(): Boolean {
    val context = LocalContext.current
    return isTabletContext(context)
}
