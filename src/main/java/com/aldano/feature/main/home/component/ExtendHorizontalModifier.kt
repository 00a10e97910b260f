/*
 * Widens a child past its parent's slot. The content is measured with extra horizontal pixels, the
 * parent still sees the original width, and the content is shifted so it overflows both edges.
 */
package com.aldano.feature.main.home.component

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

fun Modifier.extendHorizontal(
    extendStartDp: Dp,
    extendEndDp: Dp
): Modifier = this.layout { measurable, constraints ->
    measureExtendedHorizontal(extendStartDp, extendEndDp, this, measurable, constraints)
}

private fun measureExtendedHorizontal(
    extendStartDp: Dp,
    extendEndDp: Dp,
    scope: MeasureScope,
    measurable: Measurable,
    constraints: Constraints
): MeasureResult {
    val extendStartPx = scope.run { extendStartDp.roundToPx() }
    val extendEndPx = scope.run { extendEndDp.roundToPx() }
    val totalExtra = extendStartPx + extendEndPx

    // An unbounded max stays unbounded, and a bounded max is kept no smaller than the new min.
    val adjustedMinWidth = (constraints.minWidth + totalExtra).coerceAtLeast(0)
    val adjustedMaxWidth = if (constraints.maxWidth == Constraints.Infinity) {
        Constraints.Infinity
    } else {
        (constraints.maxWidth + totalExtra).coerceAtLeast(adjustedMinWidth)
    }

    val placeable = measurable.measure(
        constraints.copy(
            minWidth = adjustedMinWidth,
            maxWidth = adjustedMaxWidth
        )
    )

    // Reports the measured width minus the extra: with a 300px max and 16+16 extra pixels, content
    // that fills its 332px reports 300.
    val width = (placeable.width - totalExtra).coerceAtLeast(0)
    val height = placeable.height

    return scope.layout(width, height) {
        // Offsetting by minus the start extra pushes the content past the start edge;
        // placeRelative mirrors this in right-to-left layouts.
        placeWithOffset(placeable, extendStartPx)
    }
}

private fun Placeable.PlacementScope.placeWithOffset(placeable: Placeable, offsetPx: Int) {
    placeable.placeRelative(-offsetPx, 0)
}
