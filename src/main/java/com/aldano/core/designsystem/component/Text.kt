/*
 * Wraps Material3 Text with design-system defaults and an optional click handler that is added
 * only when onClick is given.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.aldano.core.designsystem.theme.Black
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect

/**
 * maxLines defaults to Int.MAX_VALUE, so text wraps freely and Ellipsis only takes effect once the
 * caller sets a line limit.
 */
@Composable
fun HejhomeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Black,
    size: PaddingSize = PaddingSize.NONE,
    style: TextStyle = HejhomeTheme.typography.body,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    throttleMillis: Long = 600,
    onClick: (() -> Unit)? = null
) {
    var modifierText: Modifier = modifier
    // With a null onClick the caller's modifier passes through unchanged and the text takes no
    // clicks.
    if (onClick != null) {
        modifierText = modifierText.combinedClickableWithoutEffect(throttleMillis = throttleMillis, onClick = onClick)
    }
    Text(
        text = text,
        modifier = modifierText.padding(size.dp),
        color = color,
        textAlign = align,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        style = style
    )
}
