/*
 * Draws a modal caution prompt: a warning badge, a centred title and body, then a filled primary
 * button and an underlined text link for the secondary action. The caller owns visibility, because
 * the dialog stays on screen only while this composable is called. Neither button click closes it;
 * each one only runs its own callback. Back press and outside taps reach onDismissRequest only
 * when their flags allow it.
 */
package com.aldano.core.designsystem.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.linkColor
import com.aldano.core.designsystem.theme.primaryColor
import com.aldano.core.designsystem.theme.secondaryColor
import com.aldano.core.designsystem.theme.surfaceColor
import com.aldano.core.designsystem.theme.surfaceVariantColor
import com.aldano.core.designsystem.theme.textPrimaryColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect

/**
 * Title and body are plain strings, but both button labels are string resource ids that are
 * resolved while composing. A null test tag leaves that control untagged.
 */
@Composable
fun showCautionDialog(
    title: String,
    body: String,
    @StringRes primaryButtonText: Int,
    @StringRes secondaryButtonText: Int,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onDismissRequest: () -> Unit,
    dismissOnClickOutside: Boolean = true,
    dismissOnBackPress: Boolean = true,
    primaryTestTag: String? = null,
    secondaryTestTag: String? = null,
) {
    // With either flag set to false, that gesture is ignored and onDismissRequest is not called
    // for it. The buttons then become the only way out.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
        ),
    ) {
        // The size is fixed at 280 by 360 dp, so the two inner columns share that height and
        // nothing here scrolls. The shadow and the background use the same 24 dp rounded shape, so
        // the shadow follows the corners.
        Column(
            modifier = Modifier
                .size(width = 280.dp, height = 360.dp)
                .shadow(elevation = 20.dp, shape = RoundedCornerShape(24.dp))
                .background(surfaceColor(), RoundedCornerShape(24.dp))
                // Consumes clicks on the dialog body so they do nothing
                .combinedClickableWithoutEffect(onClick = {}),
        ) {
            // The upper section has 24 dp padding all round and 16 dp gaps between the badge, the
            // title and the body.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon sits inside 16 dp of padding on a circular background, so the badge is
                // 32 + 2 × 16 = 64 dp across.
                Row(
                    modifier = Modifier
                        .background(surfaceVariantColor(), CircleShape)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The icon is decorative and has no content description; the title beside it
                    // carries the meaning.
                    Icon(
                        imageVector = Icons.Outlined.Warning,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = primaryColor(),
                    )
                }

                Text(
                    text = title,
                    color = textPrimaryColor(),
                    textAlign = TextAlign.Center,
                    style = HejhomeTheme.typography.headlineMedium,
                )

                Text(
                    text = body,
                    color = textPrimaryColor(),
                    textAlign = TextAlign.Center,
                    style = HejhomeTheme.typography.bodyMedium,
                )
            }

            // This section has no top padding, so the space between the body and the primary
            // button is the 24 dp bottom padding of the upper column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label resource id is passed by position. The test tag is forwarded
                // unchanged, including null.
                StyledButton(
                    primaryButtonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    style = HejhomeTheme.typography.bodyMedium,
                    containerColor = primaryColor(),
                    contentColor = secondaryColor(),
                    cornerRadius = 16.dp,
                    testTag = primaryTestTag,
                    onClick = { onPrimaryClick() }
                )
                // The secondary action is link-coloured, underlined text instead of a second
                // button. The test tag is added only when it is not null. The tag is applied
                // before the click modifier in the chain.
                Text(
                    text = stringResource(secondaryButtonText),
                    modifier = Modifier
                        .fillMaxWidth()
                        .let { if (secondaryTestTag != null) it.testTag(secondaryTestTag) else it }
                        .combinedClickableWithoutEffect(onClick = { onSecondaryClick() }),
                    color = linkColor(),
                    textAlign = TextAlign.Center,
                    style = HejhomeTheme.typography.bodyMedium.copy(
                        textDecoration = TextDecoration.Underline,
                    ),
                )
            }
        }
    }
}
