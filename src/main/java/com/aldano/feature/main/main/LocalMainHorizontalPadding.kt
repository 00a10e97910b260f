/*
 * Provides the main horizontal padding through composition, and falls back to the shared 16.dp
 * constant when no provider supplies a value.
 */
package com.aldano.feature.main.main

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val MainHorizontalPadding = 16.dp

val LocalMainHorizontalPadding: ProvidableCompositionLocal<Dp> = compositionLocalOf(
    defaultFactory = { MainHorizontalPadding }
)
