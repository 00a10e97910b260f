/*
 * Shows a tooltip in a focusable popup beneath an anchor rectangle, with an upward arrow over a
 * rounded body. HejhomeTooltip converts spacing to pixels and hands the anchor bounds and a shared
 * arrow-position state to TooltipPositionProvider. The popup content reads that state and passes
 * it to TooltipBody as a horizontal arrow offset. TooltipBody stacks a clipped triangle on top of
 * the padded content box.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.aldano.core.designsystem.theme.TooltipBackground

private val ArrowWidth = 12.dp
private val ArrowHeight = 6.dp
private val CornerRadius = 8.dp

@Composable
fun HejhomeTooltip(
    visible: Boolean,
    anchorBounds: Rect?,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Returns before emitting any popup, so nothing is shown while the tooltip is hidden or the
    // anchor has not been measured.
    if (!visible || anchorBounds == null) return

    val density = LocalDensity.current
    // Popup positioning works in whole pixels, so the gap and edge padding are rounded to ints
    // here.
    val gapPx = with(density) { 4.dp.roundToPx() }
    val edgePaddingPx = with(density) { 16.dp.roundToPx() }

    // Arrow position inside the popup, written by the position provider
    val arrowCenterX = remember { mutableIntStateOf(0) }

    // The provider is rebuilt when the anchor or density-derived values change. The remembered
    // arrow state object stays the same across rebuilds.
    val positionProvider = remember(anchorBounds, gapPx, edgePaddingPx) {
        TooltipPositionProvider(anchorBounds, gapPx, edgePaddingPx, arrowCenterX)
    }

    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            focusable = true,
        ),
    ) {
        // Reading intValue during popup composition subscribes to it, so a new value from the
        // provider recomposes the body.
        val arrowCenterDp = with(density) { arrowCenterX.intValue.toDp() }
        TooltipBody(
            arrowCenterX = arrowCenterDp,
            modifier = modifier,
            content = content,
        )
    }
}

@Composable
internal fun TooltipBody(
    modifier: Modifier = Modifier,
    arrowCenterX: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val arrowWidthPx = with(density) { ArrowWidth.toPx() }
    val arrowHeightPx = with(density) { ArrowHeight.toPx() }

    // The path is rebuilt only when the pixel sizes change, for example on a density change.
    val arrowShape = remember(arrowWidthPx, arrowHeightPx) {
        // The apex sits at top-centre and the base runs along y = arrowHeight. At density 2, the
        // base spans centerX−12px to centerX+12px at y = 12px.
        GenericShape { size, _ ->
            val centerX = size.width / 2f
            moveTo(centerX, 0f)
            lineTo(centerX + arrowWidthPx / 2f, arrowHeightPx)
            lineTo(centerX - arrowWidthPx / 2f, arrowHeightPx)
            close()
        }
    }

    // Child widths are capped at 280dp. Because children are centred, the arrow's x offset shifts
    // it from the middle of the column rather than from its left edge.
    Column(
        modifier = modifier
            .widthIn(max = 280.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Arrow pointing up
        Box(
            modifier = Modifier
                .offset(x = arrowCenterX)
                .clip(arrowShape)
                .background(TooltipBackground)
                .padding(horizontal = ArrowWidth / 2)
                .padding(bottom = ArrowHeight),
        )

        // Body
        Box(
            modifier = Modifier
                .offset(y = (-1).dp)
                .background(TooltipBackground, RoundedCornerShape(CornerRadius))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            propagateMinConstraints = false,
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}
