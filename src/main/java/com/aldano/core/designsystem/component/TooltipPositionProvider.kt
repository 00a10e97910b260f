package com.aldano.core.designsystem.component

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

import kotlin.math.roundToInt

/**
 * Positions the bubble horizontally centered on the anchor (clamped so it
 * stays inside the screen) and below the anchor.
 *
 * [arrowClampOffsetPx] receives `centered - clamped` so the caret inside can
 * be drawn at the anchor's actual horizontal center even when the popup
 * itself shifted to stay on screen.
 */
internal class TooltipPositionProvider(
    private val anchorBoundsInWindow: Rect,
    private val verticalMarginPx: Int,
    private val horizontalPaddingPx: Int,
    private val arrowClampOffsetPx: MutableIntState,
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Example: anchor center 100, popup 300 wide gives -50; window 400, padding 16: maxX 84,
        // clampedX 16, offset -66.
        val centeredX = anchorBoundsInWindow.center.x.roundToInt() - popupContentSize.width / 2
        val maxX = (windowSize.width - popupContentSize.width - horizontalPaddingPx).coerceAtLeast(horizontalPaddingPx)
        val clampedX = centeredX.coerceIn(horizontalPaddingPx, maxX)
        // Negative means the anchor center lies left of the popup center.
        arrowClampOffsetPx.intValue = centeredX - clampedX

        // Clamped to the window, so with no room below, the popup rises over the anchor.
        val y = (anchorBoundsInWindow.bottom.roundToInt() + verticalMarginPx)
            .coerceIn(0, (windowSize.height - popupContentSize.height).coerceAtLeast(0))
        return IntOffset(clampedX, y)
    }
}
