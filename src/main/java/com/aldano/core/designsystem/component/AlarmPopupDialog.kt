/*
 * Shows a modal alarm dialog with an alarm icon and title, a list of name and status rows, a
 * filled primary button and an underlined text link for the secondary action. The title and each
 * status may be null, and the private helper at the bottom then draws a small spinner in their
 * place, so a caller can open the dialog before its data arrives and recompose with the strings
 * later. Back press and outside taps are controlled by DialogProperties built from two flags, and
 * both call onDismissRequest. The two buttons only call their own callbacks and never close the
 * dialog themselves.
 */
package com.aldano.core.designsystem.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.IconBackgroundColor
import com.aldano.core.designsystem.theme.OnPrimaryColor
import com.aldano.core.designsystem.theme.PrimaryColor
import com.aldano.core.designsystem.theme.SurfaceColor
import com.aldano.core.designsystem.theme.TextPrimaryColor
import com.aldano.core.designsystem.theme.TextSecondaryColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect

@Composable
fun alarmPopupDialog(
    title: String?,
    rows: List<Pair<String, String?>>,
    @StringRes titleRes: Int,
    @StringRes secondaryButtonRes: Int,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onDismissRequest: () -> Unit,
    dismissOnClickOutside: Boolean = false,
    dismissOnBackPress: Boolean = true,
    primaryButtonText: String? = null,
    // 테스트를 위한 파라미터
    testTag: String? = null
) {
    // With the defaults, a tap outside the card does not close the dialog, but the back button
    // does, and both go through onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    ) {
        // The card is fixed at 327dp wide, and the same 24dp rounded shape is given to the shadow
        // and the background so their corners match. Only vertical padding is set here, so each
        // inner section adds its own 24dp horizontal inset. An empty click handler is registered
        // over the whole card.
        Column(
            modifier = Modifier
                .width(327.dp)
                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(24.dp)
                )
                .background(
                    color = SurfaceColor,
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(vertical = 24.dp)
                .combinedClickableWithoutEffect(onClick = { }),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // This header block centres the icon and the title and keeps 16dp between them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Icon Row
                Row(
                    modifier = Modifier
                        .background(IconBackgroundColor, CircleShape)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has no content description, so accessibility services skip it and
                    // rely on the title text.
                    Icon(
                        painter = painterResource(R.drawable.ic_alarm),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = PrimaryColor
                    )
                }

                // Title
                textOrProgressIndicator(
                    text = title,
                    textStyle = HejhomeTheme.typography.title,
                    color = TextPrimaryColor,
                    progressSize = 22.dp,
                    strokeWidth = 2.5f.dp
                )
            }

            // name | status rows
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                // Each Pair is destructured into a left label and a right status, one row per
                // element, in list order. An empty list still leaves a zero-height section between
                // the card's 24dp gaps.
                rows.forEach { (name, status) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Name
                        Text(
                            text = name,
                            modifier = Modifier.weight(1f),
                            style = HejhomeTheme.typography.body,
                            color = TextPrimaryColor
                        )
                        // The name carries weight 1f, so the spacer and the status are measured
                        // first and the name fills whatever width is left.
                        Spacer(modifier = Modifier.width(16.dp))
                        // A null status shows a 14dp spinner with a 2dp stroke. Otherwise the
                        // status is right-aligned on one line and ellipsized if it is too long.
                        textOrProgressIndicator(
                            text = status,
                            textStyle = HejhomeTheme.typography.body,
                            color = TextSecondaryColor,
                            progressSize = 14.dp,
                            strokeWidth = 2.dp,
                            textAlign = TextAlign.End,
                            maxLines = 1
                        )
                    }
                }
            }

            // 버튼 영역
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The primary button's label comes from the titleRes string resource, and
                // primaryButtonText is passed as its testTag.
                StyledButton(
                    text = titleRes,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    style = HejhomeTheme.typography.body,
                    containerColor = PrimaryColor,
                    contentColor = OnPrimaryColor,
                    cornerRadius = 16.dp,
                    testTag = primaryButtonText,
                    onClick = { onPrimaryClick() }
                )

                // The secondary action is plain underlined text rather than a button. The testTag
                // is applied only when it is non-null, using an empty Modifier otherwise, so the
                // modifier chain is unchanged when no tag is given.
                Text(
                    text = stringResource(secondaryButtonRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(testTag?.let { Modifier.testTag(it) } ?: Modifier)
                        .combinedClickableWithoutEffect(onClick = { onSecondaryClick() }),
                    style = HejhomeTheme.typography.body.copy(textDecoration = TextDecoration.Underline),
                    color = TextSecondaryColor,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * 텍스트가 있으면 텍스트를 표시하고, null 이면 로딩 아이콘(CircularProgressIndicator) 을 표시한다.
 */
@Composable
private fun textOrProgressIndicator(
    text: String?,
    textStyle: TextStyle,
    color: Color,
    progressSize: Dp,
    strokeWidth: Dp,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE
) {
    // Only null switches to the spinner. An empty string is non-null, so it renders an empty Text
    // with no loading indicator.
    if (text == null) {
        // The spinner always uses TextSecondaryColor whatever color is passed in. Only its size
        // and stroke come from the caller: 22dp and 2.5dp for the title, 14dp and 2dp for a
        // status.
        CircularProgressIndicator(
            modifier = Modifier.size(progressSize),
            color = TextSecondaryColor,
            strokeWidth = strokeWidth,
        )
    } else {
        // Ellipsis only takes effect once maxLines is reached. With the default Int.MAX_VALUE, as
        // the title uses, the text wraps freely, while a status passes 1 and is cut with an
        // ellipsis.
        Text(
            text = text,
            style = textStyle,
            color = color,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )
    }
}
