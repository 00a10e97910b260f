package com.aldano.core.designsystem.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.theme.primary
import com.aldano.core.designsystem.util.isTablet

/**
 * Indeterminate spinner in the primary colour; tablets draw it at [expandedIndicatorSize].
 */
@Composable
fun GqSpinner(
    modifier: Modifier = Modifier,
    indicatorSize: Dp = 24.dp,
    expandedIndicatorSize: Dp = indicatorSize,
) {
    val size = if (isTablet()) expandedIndicatorSize else indicatorSize
    CircularProgressIndicator(
        modifier = modifier.size(size),
        color = primary,
        strokeWidth = size / 10,
    )
}
