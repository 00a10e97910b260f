/*
 * Renders an outlined text input with an animated floating label, optional trailing icons and an
 * error line beneath it, plus a helper that remembers a list of focus requesters. The field keeps
 * its own TextFieldValue as local state so cursor and selection survive recomposition, while the
 * caller owns the plain String. External changes flow in through a LaunchedEffect, and user edits
 * flow out through filtering, sanitizeFieldValue and onValueChange. Focus from a shared
 * interaction source, together with content and the error, drives the label animation, the border
 * colour and width, and which trailing icons show.
 */
package com.aldano.core.designsystem.component

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.lerp
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.accentColor
import com.aldano.core.designsystem.theme.borderColor
import com.aldano.core.designsystem.theme.placeholderColor
import com.aldano.core.designsystem.theme.textColor
import com.aldano.core.designsystem.util.applyReplayMask

/**
 * Both enabledValue and a non-blank error switch the field into its accent-coloured highlighted
 * state, while fieldType selects masking, the default character filter and the keyboard type.
 */
@Composable
fun HejhomeTextField(
    text: String,
    @StringRes labelRes: Int?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabledValue: Boolean = false,
    fieldType: TextFieldType = TextFieldType.Plain,
    imeAction: ImeAction = ImeAction.Default,
    maxLine: Int = 24,
    singleLine: Boolean = true,
    trailingIcon: (@Composable () -> Unit)? = null,
    onImeAction: () -> Unit = {},
    imeActionListener: KeyboardActions? = null,
    error: String? = null,
    focusRequester: FocusRequester? = null,
    testTag: String? = null,
    customKeyboardType: KeyboardType? = null,
    filter: ((Char) -> Boolean)? = null
) {

    // The same interaction source is passed to BasicTextField below, so this state reports that
    // field's focus, which then drives both the label and the border.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()

    val passwordVisible = remember { mutableStateOf(false) }
    // Seeded from text only on first composition, because remember ignores later arguments; later
    // changes to text arrive through the effect below.
    val textFieldValue = remember { mutableStateOf(TextFieldValue(text)) }

    // Keeps the local field value in sync when the text is changed from outside.
    LaunchedEffect(text) {
        // The comparison skips the update when the caller merely echoes back what the user typed,
        // so the local value and its selection stay untouched.
        if (text != textFieldValue.value.text) {
            textFieldValue.value = withNewText(textFieldValue.value, text)
        }
    }

    // The label rises when the field is focused or non-empty, so an unfocused field holding "abc"
    // still shows its label at the top.
    val showLabel = focused || textFieldValue.value.text.isNotEmpty()
    val showError = !error.isNullOrBlank()
    // An error forces the highlighted state even when enabledValue is false.
    val enabled = enabledValue || showError
    val shape = RoundedCornerShape(12.dp)

    // The highlighted state wins over focus, so an errored field keeps the accent border while
    // focused; otherwise focus gives the primary colour and an idle field gives the theme border
    // colour.
    val borderColor =
        if (enabled) accentColor()
        else if (focused) MaterialTheme.colorScheme.primary
        else borderColor()

    val borderWidth = if (enabled) 2.dp else 1.dp

    // Animates between 0, with the label centred like a placeholder, and 1, with the label raised;
    // this single value also drives the label's alignment, style and colour and the text's top
    // padding.
    val labelProgress by animateFloatAsState(
        targetValue = if (showLabel) 1f else 0f,
        label = "labelProgress"
    )

    Column {
        Box(
            modifier = modifier
                .applyReplayMask()
                .then(testTag?.let { Modifier.testTag(it) } ?: Modifier)
                .fillMaxWidth()
                .height(56.dp)
                .border(width = borderWidth, color = borderColor, shape = shape)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // A null labelRes yields an empty label rather than removing the Text.
            val labelText = labelRes?.let { stringResource(it) }.orEmpty()

            // BiasAlignment(-1f, -labelProgress) pins the label to the left edge and moves it from
            // the vertical centre at 0 to the top at -1; at progress 0.5 it sits halfway up, with
            // style and colour blended by the same fraction.
            Text(
                text = labelText,
                modifier = Modifier.align(BiasAlignment(-1f, -labelProgress)),
                style = lerp(
                    HejhomeTheme.typography.body,
                    HejhomeTheme.typography.label,
                    labelProgress
                ),
                color = lerp(
                    textColor().copy(alpha = 0.5f),
                    placeholderColor(),
                    labelProgress
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            Row(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                val typography = HejhomeTheme.typography

                val textStyle = typography.body.copy(color = textColor())

                val visualTransformation = when {
                    // Masking applies only to Password fields while the visibility toggle is off.
                    fieldType == TextFieldType.Password && !passwordVisible.value -> PasswordVisualTransformation()
                    else -> VisualTransformation.None
                }

                val hasContent = textFieldValue.value.text.isNotEmpty()
                // The clear icon appears only for single-line fields that have content.
                val showClearIcon = singleLine && hasContent
                val showVisibilityIcon = fieldType == TextFieldType.Password && hasContent
                val showTrailingIconArea = showClearIcon || showVisibilityIcon || trailingIcon != null

                // An explicit filter always wins; otherwise VerificationCode accepts digits only
                // and the other types accept every character.
                val resolvedFilter = filter ?: if (fieldType == TextFieldType.VerificationCode) {
                    { ch: Char -> ch.isDigit() }
                } else {
                    null
                }

                // The top padding grows with labelProgress from 0 to 16 dp, pushing the text below
                // the raised label. A supplied imeActionListener replaces the default actions,
                // which call onImeAction only for the Done action.
                BasicTextField(
                    value = textFieldValue.value,
                    onValueChange = { newValue ->
                        val maybeFiltered = if (resolvedFilter == null) {
                            newValue
                        } else {
                            // Only the text is rebuilt from newValue; for example, typing "1a"
                            // into a VerificationCode field keeps "1".
                            val filtered = newValue.text.filter(resolvedFilter)
                            newValue.copy(text = filtered)
                        }
                        val limited = sanitizeFieldValue(textFieldValue.value, maybeFiltered, maxLine)
                        textFieldValue.value = limited
                        if (limited.text != text) {
                            // Local state is updated first, and the caller is notified only when
                            // the result differs from its current text, so selection-only changes
                            // and edits the filter removes entirely raise no callback.
                            onValueChange(limited.text)
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = (labelProgress * 16).dp)
                        .then(
                            focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier
                        )
                        .focusProperties { canFocus = true },
                    textStyle = textStyle,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    singleLine = singleLine,
                    cursorBrush = SolidColor(if (enabled) accentColor() else MaterialTheme.colorScheme.primary),
                    keyboardOptions = KeyboardOptions(
                        imeAction = imeAction,
                        keyboardType = customKeyboardType ?: when (fieldType) {
                            // customKeyboardType overrides this mapping; otherwise each field type
                            // selects its own keyboard.
                            TextFieldType.VerificationCode -> KeyboardType.Number
                            TextFieldType.Password -> KeyboardType.Password
                            TextFieldType.Plain -> KeyboardType.Text
                        },
                        autoCorrect = false,
                        capitalization = KeyboardCapitalization.None
                    ),
                    keyboardActions = imeActionListener ?: KeyboardActions(onDone = { onImeAction() })
                )

                // The trailing area is composed only when at least one icon applies. Clearing
                // resets local state to an empty value and reports an empty string directly,
                // bypassing both the filter and the change check.
                if (showTrailingIconArea) {
                    TrailingIcons(
                        text = textFieldValue.value.text,
                        showClearIcon = showClearIcon,
                        textType = fieldType,
                        isPasswordVisible = passwordVisible.value,
                        onTogglePasswordVisible = { passwordVisible.value = !passwordVisible.value },
                        onClear = {
                            textFieldValue.value = TextFieldValue("")
                            onValueChange("")
                        },
                        trailingContent = trailingIcon
                    )
                }
            }
        }

        // A blank string counts as no error, both for this caption and for the highlighted border.
        if (showError) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = error.orEmpty(),
                style = HejhomeTheme.typography.caption,
                color = accentColor(),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}

/**
 * Creates count FocusRequester instances that survive recomposition and are rebuilt only when
 * count changes, for example one per field in a form; a count of 0 gives an empty list.
 */
@Composable
fun rememberFocusRequesters(count: Int): List<FocusRequester> =
    remember(count) { List(count) { FocusRequester() } }
