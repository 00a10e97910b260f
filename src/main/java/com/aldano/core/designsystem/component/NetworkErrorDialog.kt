/*
 * Shows a network error message in a modal dialog with a confirm button and a help button. Each
 * button only forwards to its caller callback, and closing the dialog goes through
 * onDismissRequest. The dialog closes on back press or an outside tap only while the matching flag
 * is true.
 */
package com.aldano.core.designsystem.component

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.borderColor
import com.aldano.core.designsystem.theme.buttonContainerColor
import com.aldano.core.designsystem.theme.dialogSurfaceColor
import com.aldano.core.designsystem.theme.onSurfaceColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect

/**
 * The message and both button labels are string resource IDs, resolved inside the dialog. The
 * labels default to the module's confirm and help strings.
 */
@Composable
fun NetworkErrorDialog(
    @StringRes messageRes: Int,
    onConfirm: () -> Unit,
    onHelp: () -> Unit,
    onDismissRequest: () -> Unit,
    @StringRes confirmTextRes: Int = R.string.confirm,
    @StringRes helpTextRes: Int = R.string.help,
    dismissOnClickOutside: Boolean = true,
    dismissOnBackPress: Boolean = true
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    ) {
        // The shadow and the background share one shape, so the shadow follows the 24dp rounded
        // corners instead of a rectangle.
        val dialogShape = RoundedCornerShape(24.dp)
        // The card has a fixed 280 by 360 dp size. Its children stack from the top, so the button
        // row sits right under the message rather than at the bottom of the card. The test tags
        // let UI tests find the card and each button.
        Column(
            modifier = Modifier
                .testTag("network_error_dialog")
                .size(width = 280.dp, height = 360.dp)
                .shadow(elevation = 20.dp, shape = dialogShape)
                .background(color = dialogSurfaceColor(), shape = dialogShape)
                // Swallows clicks so they don't reach the dialog's outside area
                .combinedClickableWithoutEffect(onClick = { }),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The message block has no bottom padding. The button row's own 24dp padding provides
            // the gap below the text.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 32.dp, end = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(messageRes),
                    color = onSurfaceColor(),
                    style = HejhomeTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
            }
            // Both buttons use weight(1f), so they split the free width equally. For example,
            // 280dp minus 48dp of side padding minus the 8dp gap leaves 224dp, so each button gets
            // 112dp.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The confirm label uses bodyLarge while the help label uses labelLarge. Both
                // buttons share the same colors, 1dp border and 16dp corners.
                StyledButton(
                    text = confirmTextRes,
                    modifier = Modifier
                        .testTag("network_error_dialog_confirm")
                        .weight(1f)
                        .height(48.dp),
                    style = HejhomeTheme.typography.bodyLarge,
                    containerColor = buttonContainerColor(),
                    contentColor = onSurfaceColor(),
                    stroke = BorderStroke(1.dp, borderColor()),
                    cornerRadius = 16.dp,
                    onClick = { onConfirm() },
                )
                StyledButton(
                    text = helpTextRes,
                    modifier = Modifier
                        .testTag("network_error_dialog_help")
                        .weight(1f)
                        .height(48.dp),
                    style = HejhomeTheme.typography.labelLarge,
                    containerColor = buttonContainerColor(),
                    contentColor = onSurfaceColor(),
                    stroke = BorderStroke(1.dp, borderColor()),
                    cornerRadius = 16.dp,
                    onClick = { onHelp() },
                )
            }
        }
    }
}
