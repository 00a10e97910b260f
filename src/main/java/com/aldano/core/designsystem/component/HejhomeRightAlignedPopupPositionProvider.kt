/*
 * The position is computed from the anchor bounds captured at construction, not from the
 * anchorBounds argument Compose passes in. The layout direction is also ignored, so the popup hugs
 * the right edge even in right-to-left layouts.
 */
package com.aldano.core.designsystem.component

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.roundToInt

// Places the popup against the window's right edge (minus a margin), just below the anchor,
// clamped so it stays inside the window.
class HejhomeRightAlignedPopupPositionProvider(
    private val anchorBoundsInWindow: Rect,
    private val rightMarginPx: Int,
    private val verticalMarginPx: Int
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Example: window 1080, margin 48, popup 400 gives 632, which lies within 0..680 and is
        // kept. A popup wider than the window makes the upper bound 0, so x becomes 0.
        val x = (windowSize.width - rightMarginPx - popupContentSize.width)
            .coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0))

        // If the popup would overflow the bottom, it is pushed up. Example: window height 2000,
        // popup 500, anchor bottom 1800 plus margin 10 gives 1810, clamped to 1500, overlapping
        // the anchor.
        val y = (anchorBoundsInWindow.bottom.roundToInt() + verticalMarginPx)
            .coerceIn(0, (windowSize.height - popupContentSize.height).coerceAtLeast(0))

        return IntOffset(x, y)
    }
}
