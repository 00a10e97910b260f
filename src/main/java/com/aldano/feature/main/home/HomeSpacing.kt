package com.aldano.feature.main.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.util.isTablet

/** Gap between the home's stacked sections; tablets get a little more room. */
@Composable
internal fun getMediumSpacing(): Dp = if (isTablet()) 16.dp else 12.dp
