package com.aldano.feature.main.home.component

import androidx.compose.ui.graphics.Color
import com.aldano.core.designsystem.theme.ColorAlertHigh100
import com.aldano.core.designsystem.theme.ColorGreen200
import com.aldano.core.designsystem.theme.ColorPrimary40
import com.aldano.core.designsystem.theme.ColorTextTertiary

/**
 * Palette of colors used for operable DP values.
 * Each index maps to a color from this palette, wrapping around when the index exceeds its size.
 */
object OperableDpColorPalette {
    private val colors = listOf(
        ColorPrimary40,
        ColorGreen200,
        ColorAlertHigh100,
        ColorTextTertiary
    )

    /**
     * mod keeps negative indices in range: index 5 gives colors[1], and -1 gives colors[3].
     */
    fun getColor(index: Int): Color = colors[index.mod(colors.size)]
}
