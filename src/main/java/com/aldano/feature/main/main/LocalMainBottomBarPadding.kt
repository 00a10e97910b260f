/*
 * Supplies bottom bar padding through composition, and reads fall back to 0.dp when no provider is
 * present.
 */
package com.aldano.feature.main.main

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.dp

val LocalMainBottomBarPadding = compositionLocalOf { 0.dp }
