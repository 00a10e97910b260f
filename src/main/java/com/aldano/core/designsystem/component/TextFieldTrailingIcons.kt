/*
 * Builds the trailing row of the text field. Left to right, it holds a clear button shown when the
 * text is non-empty and the caller enables it, then a visibility toggle shown for Password fields
 * with non-empty text, then any trailingContent the caller supplies. Both buttons only invoke
 * callbacks, and the caller owns the text and the visibility flag. Neither button can take focus.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.IconTint
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect

@Composable
internal fun TrailingIcons(
    text: String,
    showClearIcon: Boolean,
    textType: TextFieldType,
    isPasswordVisible: Boolean,
    onTogglePasswordVisible: () -> Unit,
    onClear: () -> Unit,
    trailingContent: @Composable (() -> Unit)?,
) {
    val textLength = text.length

    // Shifts the whole row down by 1dp rounded to whole pixels at the current density; for
    // example, at density 2.75 it moves 3 px.
    Row(
        modifier = Modifier.offset { densityOffset(this) },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Empty text hides the clear button even when showClearIcon is true.
        if (textLength > 0 && showClearIcon) {
            // The 32dp box gives a larger tap area than the 24dp icon, and canFocus = false keeps
            // focus from landing on it.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .combinedClickableWithoutEffect { invokeOnClear(onClear) }
                    .focusProperties { disableClearFocus() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = stringResource(R.string.clear_text),
                    modifier = Modifier.size(24.dp),
                    tint = IconTint,
                )
            }
        }

        if (textType == TextFieldType.Password && text.length > 0) {
            // The icon and its description follow isPasswordVisible. Nothing here stores that
            // flag, so the icon changes only when the caller passes a new value after
            // onTogglePasswordVisible.
            val iconRes =
                if (isPasswordVisible) R.drawable.ic_password_visible else R.drawable.ic_password_hidden
            val contentDescriptionRes =
                if (isPasswordVisible) R.string.password_visible else R.string.password_hidden

            Box(
                modifier = Modifier
                    .size(32.dp)
                    .combinedClickableWithoutEffect { invokeOnTogglePasswordVisible(onTogglePasswordVisible) }
                    .focusProperties { disableToggleFocus() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = stringResource(contentDescriptionRes),
                    modifier = Modifier.size(24.dp),
                    tint = IconTint,
                )
            }
        }

        // Rendered last, after both buttons, and only when it is non-null.
        trailingContent?.invoke()
    }
}

/**
 * Runs as the Density receiver of Modifier.offset's lambda, converting 1dp with roundToPx while x
 * stays 0.
 */
private fun densityOffset(density: Density): IntOffset = IntOffset(0, with(density) { 1.dp.roundToPx() })

private fun invokeOnClear(onClear: () -> Unit) {
    onClear.invoke()
}

private fun FocusProperties.disableClearFocus() {
    canFocus = false
}

private fun invokeOnTogglePasswordVisible(onTogglePasswordVisible: () -> Unit) {
    onTogglePasswordVisible.invoke()
}

private fun FocusProperties.disableToggleFocus() {
    canFocus = false
}
