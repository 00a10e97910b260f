/*
 * Shows a fixed-size modal dialog with a centred title and message, a full-width confirm button
 * and, when a cancel string is given, an underlined text link. All text comes from string resource
 * ids, and colours and type styles come from the theme helpers. Back presses and outside taps do
 * not close it. The user acts only through the button or the link, which call the caller's
 * callbacks, and the caller must stop composing the dialog to hide it.
 */
package com.aldano.core.designsystem.component

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.dialogBackgroundColor
import com.aldano.core.designsystem.theme.titleColor
import com.aldano.core.designsystem.theme.messageColor
import com.aldano.core.designsystem.theme.buttonColor
import com.aldano.core.designsystem.theme.cancelButtonColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect

/**
 * Passing null for cancelTextRes removes the link, leaving onConfirm as the only in-dialog action.
 * A null dialogTag or cancelTag adds no test tag, and buttonText is handed to StyledButton as its
 * label.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UpdateNoticeDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonRes: Int,
    @StringRes cancelTextRes: Int?,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    dialogTag: String? = null,
    buttonText: String? = null,
    cancelTag: String? = null,
) {
    // onCancel is wired as the dismiss request, but both dismiss flags are off, so back presses
    // and outside taps do not invoke it.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    ) {
        // The shadow and the background share one shape, so both follow the same 24 dp corners.
        val dialogShape = RoundedCornerShape(24.dp)
        // The box is fixed at 280 by 360 dp and does not scroll. The bottom block takes 24 + 56 +
        // 12 + 32 = 124 dp plus the link height. That leaves at most 236 dp for the top block, and
        // after its 32 dp top padding and 16 dp gap, 188 dp minus the link height for title and
        // message.
        Column(
            modifier = Modifier
                .semantics {
                    // Exposes the test tags below as resource ids for UI automation.
                    testTagsAsResourceId = true
                }
                .then(if (dialogTag != null) Modifier.testTag(dialogTag) else Modifier)
                .size(width = 280.dp, height = 360.dp)
                .shadow(20.dp, dialogShape)
                .background(dialogBackgroundColor(), dialogShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 32.dp, end = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(titleRes),
                    color = titleColor(),
                    textAlign = TextAlign.Center,
                    style = HejhomeTheme.typography.headline,
                )
                Text(
                    text = stringResource(messageRes),
                    color = messageColor(),
                    textAlign = TextAlign.Center,
                    style = HejhomeTheme.typography.body,
                )
            }
            // With Arrangement.Top this block sits right under the text rather than at the
            // dialog's bottom edge, so any spare height ends up below the link.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                StyledButton(
                    text = buttonRes,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    style = HejhomeTheme.typography.button,
                    containerColor = buttonColor(),
                    cornerRadius = 16.dp,
                    label = buttonText,
                    onClick = onConfirm,
                )
                // When the link is absent, spacedBy adds no 12 dp gap, because it only spaces
                // between children.
                if (cancelTextRes != null) {
                    // The whole full-width row is clickable and calls onCancel through
                    // combinedClickableWithoutEffect.
                    Text(
                        text = stringResource(cancelTextRes),
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(if (cancelTag != null) Modifier.testTag(cancelTag) else Modifier)
                            .combinedClickableWithoutEffect { onCancel() },
                        color = messageColor(),
                        textAlign = TextAlign.Center,
                        textDecoration = TextDecoration.Underline,
                        style = HejhomeTheme.typography.button,
                    )
                }
            }
        }
    }
}
