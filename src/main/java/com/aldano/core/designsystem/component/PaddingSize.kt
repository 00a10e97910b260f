package com.aldano.core.designsystem.component

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Padding around a text or field, in steps.
 */
enum class PaddingSize(val dp: Dp) {
    NONE(0.dp),
    SMALL(4.dp),
    MEDIUM(8.dp),
    LARGE(12.dp),
    XLARGE(16.dp),
}
