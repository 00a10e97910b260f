/*
 * Wraps Material3's TextButton so callers set the label text, color and style directly.
 */
package com.aldano.core.designsystem.component

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun HejhomeTextButton(
    text: String,
    color: Color,
    style: TextStyle,
    onClick: () -> Unit,
) {
    // The button keeps Material3's TextButton defaults for everything besides the click handler.
    TextButton(onClick = onClick) {
        Text(
            text = text,
            color = color,
            style = style
        )
    }
}
