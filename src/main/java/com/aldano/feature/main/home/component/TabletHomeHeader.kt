/*
 * Gives the tablet home header's height and spacing, and each value is larger in landscape than in
 * portrait.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.util.isLandscapeOrientation

@Composable
fun tabletHeaderHeight(): Dp {
    return if (isLandscapeOrientation()) 120.dp else 95.dp
}

@Composable
fun tabletHeaderSpacing(): Dp {
    return if (isLandscapeOrientation()) 20.dp else 17.dp
}
