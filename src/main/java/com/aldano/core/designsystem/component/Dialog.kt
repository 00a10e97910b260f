/*
 * Renders a modal dialog in the design system's style, with an optional title, a body and a
 * confirm button that may be paired with a dismiss button. The body is either a plain message or a
 * text field, depending on the DialogType passed in. That same type also decides whether confirm
 * is enabled, so a text-field dialog blocks confirmation until its input is non-empty and free of
 * errors. Back presses and outside taps go to onDismissRequest, while the dismiss button calls the
 * separate onDismiss callback.
 */
package com.aldano.core.designsystem.component

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.confirmButtonContainerColor
import com.aldano.core.designsystem.theme.confirmButtonContentColor
import com.aldano.core.designsystem.theme.dialogBackgroundColor
import com.aldano.core.designsystem.theme.dialogBorderColor
import com.aldano.core.designsystem.theme.dialogTextColor
import com.aldano.core.designsystem.theme.dismissButtonContainerColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect

/**
 * The opt-in is required because testTagsAsResourceId, set on the card's semantics below, is an
 * experimental Compose UI API. The dialog keeps no state of its own and only reports taps through
 * onConfirm, onDismiss and onDismissRequest.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AppDialog(
    modifier: Modifier = Modifier,
    message: String = "",
    onConfirm: () -> Unit,
    title: String? = null,
    onDismissRequest: () -> Unit,
    @StringRes confirmTextRes: Int = R.string.b0,
    @StringRes dismissTextRes: Int = R.string.S,
    type: DialogType = DialogType.Text,
    onDismiss: (() -> Unit)? = null,
    dismissOnClickOutside: Boolean = true,
    dismissOnBackPress: Boolean = true,
    confirmText: String? = null,
    dismissText: String? = null,
) {
    // Any type other than TextField can always be confirmed. A TextField needs text and no error:
    // text "" or an errorMessage of "Too long" disables confirm, while text "Den" with a null
    // error enables it.
    val confirmEnabled = when (type) {
        is DialogType.TextField -> (type.text.isNotEmpty() && type.errorMessage == null)
        else -> true
    }

    // Setting either flag to false makes the platform dialog ignore that gesture, so
    // onDismissRequest only fires for the gestures left enabled.
    val dialogProperties = DialogProperties(
        dismissOnClickOutside = dismissOnClickOutside,
        dismissOnBackPress = dismissOnBackPress
    )

    // onDismissRequest covers back press and outside tap but not the dismiss button, which calls
    // onDismiss instead, so a caller must close the dialog in both callbacks.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = dialogProperties
    ) {
        // The shadow and the background share this one shape, so the shadow's outline follows the
        // 24dp rounded corners.
        val dialogShape = RoundedCornerShape(24.dp)
        // The caller's modifier is first in the chain, so it sits outside the width clamp, shadow
        // and background added here.
        Column(
            modifier = modifier
                .semantics { testTagsAsResourceId = true }
                .widthIn(280.dp, 360.dp)
                .shadow(20.dp, dialogShape)
                .background(
                    color = dialogBackgroundColor(),
                    shape = dialogShape
                )
                .combinedClickableWithoutEffect { }, // 다이얼로그 자체 클릭 방지
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Content Area
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 32.dp, end = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Blank titles such as "   " are skipped as well as null, so no empty Text adds a
                // 16dp gap above the body.
                if (!title.isNullOrBlank()) {
                    Text(
                        style = HejhomeTheme.typography.title,
                        text = title,
                        color = dialogTextColor(),
                        textAlign = TextAlign.Center
                    )
                }
                when (type) {
                    is DialogType.Text -> {
                        // message defaults to an empty string, so a Text dialog built without one
                        // still shows an empty Text.
                        Text(
                            style = HejhomeTheme.typography.body,
                            text = message,
                            color = dialogTextColor(),
                            textAlign = TextAlign.Center
                        )
                    }
                    is DialogType.TextField -> {
                        // The field displays type.text, so typed input only appears once the
                        // caller stores the value from onValueChange and passes it back in type.
                        // The keyboard's done action is ignored while an error is set, but unlike
                        // the confirm button it still fires on empty text.
                        HejhomeTextField(
                            text = type.text,
                            labelRes = type.hintRes,
                            onValueChange = type.onValueChange,
                            maxLine = type.maxLength,
                            onImeAction = {
                                if (type.errorMessage == null) type.onKeyboardDoneAction()
                            },
                            error = type.errorMessage
                        )
                    }
                }
            }
            // Button Area
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When onDismiss is given, dismiss and confirm share a row. Without it, confirm
                // spans the full width alone and the dialog can only be left via confirm or
                // onDismissRequest.
                if (onDismiss != null) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each button has weight 1f, so the two split the row equally after the
                        // 8dp gap.
                        StyledButton(
                            text = dismissTextRes,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            style = HejhomeTheme.typography.body,
                            containerColor = dismissButtonContainerColor(),
                            contentColor = dialogTextColor(),
                            stroke = BorderStroke(1.dp, dialogBorderColor()),
                            cornerRadius = 16.dp,
                            label = dismissText,
                            onClick = onDismiss
                        )
                        // Only the confirm buttons receive confirmEnabled, and no enabled argument
                        // is passed to the dismiss button.
                        StyledButton(
                            text = confirmTextRes,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            style = HejhomeTheme.typography.body,
                            containerColor = confirmButtonContainerColor(),
                            contentColor = confirmButtonContentColor(),
                            cornerRadius = 16.dp,
                            label = confirmText,
                            enabled = confirmEnabled,
                            onClick = onConfirm
                        )
                    }
                } else {
                    // Uses the same styling and enabled rule as the paired confirm button, but
                    // spans the full width.
                    StyledButton(
                        text = confirmTextRes,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        style = HejhomeTheme.typography.body,
                        containerColor = confirmButtonContainerColor(),
                        contentColor = confirmButtonContentColor(),
                        cornerRadius = 16.dp,
                        label = confirmText,
                        enabled = confirmEnabled,
                        onClick = onConfirm
                    )
                }
            }
        }
    }
}
