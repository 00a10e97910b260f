/*
 * Shows a right-aligned dropdown menu. HejhomeRightAlignedPopup composes nothing until it is
 * visible and has anchor bounds. It then builds a remembered position provider and opens a
 * focusable Popup. The Popup hosts HejhomeMenuPopup, which draws the items on a shadowed rounded
 * surface. Each row runs its item's action and then the shared onDismissRequest, so any selection
 * closes the menu.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.dividerColor
import com.aldano.core.designsystem.theme.popupBackground
import com.aldano.core.designsystem.theme.textColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect

/**
 * An empty item list still draws the padded, shadowed surface, just with no rows.
 */
@Composable
fun HejhomeMenuPopup(
    items: List<HejhomeMenuPopupItem>,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = popupBackground(),
        tonalElevation = 0.dp,
        shadowElevation = 8.dp
    ) {
        // IntrinsicSize.Max sizes the column to its widest row, and each row's fillMaxWidth
        // stretches to that width, so narrower rows and the dividers span the full menu width.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            items.forEachIndexed { index, item ->
                HejhomeMenuItem(
                    iconRes = item.iconRes,
                    text = item.text,
                    onClick = {
                        item.onClick()
                        onDismissRequest()
                    }
                )
                // Dividers go only between rows: with 3 items, indices 0 and 1 get one and index 2
                // (lastIndex) does not, giving 2 dividers.
                if (index != items.lastIndex) {
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = dividerColor()
                    )
                }
            }
        }
    }
}

@Composable
private fun HejhomeMenuItem(
    iconRes: Int,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable modifier comes before padding, so the touch area includes the 8/12 dp padding
    // around the icon and text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickableWithoutEffect(
                onClick = { onClick() }
            )
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so the text alone describes the row to
        // accessibility services.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = textColor()
        )
        Text(
            text = text,
            color = textColor(),
            style = HejhomeTheme.typography.body,
        )
    }
}

@Composable
fun HejhomeRightAlignedPopup(
    visible: Boolean,
    anchorBounds: Rect?,
    items: List<HejhomeMenuPopupItem>,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning early means no Popup is composed, so hiding the menu removes it entirely rather
    // than leaving an empty window.
    if (!visible || anchorBounds == null) return

    val density = LocalDensity.current
    // Margins are converted to whole pixels with the current density because the position provider
    // works in integer pixel offsets.
    val rightMarginPx = with(density) { 16.dp.roundToPx() }
    val verticalMarginPx = with(density) { 4.dp.roundToPx() }
    // The provider is rebuilt only when the anchor bounds or pixel margins change, not on every
    // recomposition.
    val positionProvider = remember(anchorBounds, rightMarginPx, verticalMarginPx) {
        HejhomeRightAlignedPopupPositionProvider(
            anchorBoundsInWindow = anchorBounds,
            rightMarginPx = rightMarginPx,
            verticalMarginPx = verticalMarginPx
        )
    }

    // Being focusable, the popup takes focus, and back presses or taps outside it call
    // onDismissRequest.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            focusable = true
        )
    ) {
        // The caller's modifier is applied to the menu surface, not to the Popup window.
        HejhomeMenuPopup(
            items = items,
            onDismissRequest = onDismissRequest,
            modifier = modifier
        )
    }
}
