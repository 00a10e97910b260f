/*
 * Draws a text button in one of three styles from a single entry point. StyledButton picks default
 * container, content and border values from ButtonType, lets any non-null argument override them,
 * and wraps onClick with the click interval before handing everything to a renderer. Empty buttons
 * go to PlainButton, a centered Box that is clickable only while enabled. Filled and OutLined
 * buttons go to FilledButton, a Material3 Button whose press scaling shares its interaction
 * source. Both renderers show label when it is non-null, otherwise the string resource.
 */
package com.aldano.core.designsystem.component

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.aldano.core.designsystem.theme.ButtonBorder
import com.aldano.core.designsystem.theme.ButtonContent
import com.aldano.core.designsystem.theme.ButtonDisabledContainer
import com.aldano.core.designsystem.theme.ButtonDisabledContent
import com.aldano.core.designsystem.theme.ButtonFilledContent
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.util.PressIntensity
import com.aldano.core.designsystem.util.pressScale
import com.aldano.core.designsystem.util.pressScaleClickable
import com.aldano.core.designsystem.util.throttledOnClick

@Composable
fun StyledButton(
    @StringRes text: Int,
    modifier: Modifier = Modifier.fillMaxWidth().height(56.dp),
    style: TextStyle = HejhomeTheme.typography.button,
    type: ButtonType = ButtonType.Filled,
    containerColor: Color? = null,
    contentColor: Color? = null,
    stroke: BorderStroke? = null,
    cornerRadius: Dp = 12.dp,
    enabled: Boolean = true,
    clickIntervalMillis: Long = 600,
    testTag: String? = null,
    label: String? = null,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(cornerRadius)

    val testTagModifier = if (testTag != null) {
        modifier.testTag(testTag)
    } else {
        modifier
    }

    // Each style yields a container, content and border triple; for example OutLined with no
    // overrides gives a transparent container, ButtonContent text and a 1dp ButtonBorder stroke,
    // while Filled gives the theme primary container and no border.
    val (defaultContainerColor, defaultContentColor, defaultStroke) = when (type) {
        ButtonType.Filled -> Triple(
            MaterialTheme.colorScheme.primary,
            ButtonFilledContent,
            null
        )

        ButtonType.OutLined -> Triple(
            Color.Transparent,
            ButtonContent,
            androidx.compose.foundation.BorderStroke(
                1.dp,
                ButtonBorder
            )
        )

        ButtonType.Empty -> Triple(
            Color.Transparent,
            ButtonContent,
            null
        )
    }

    // A null argument falls back to the style default, so passing a stroke to a Filled button adds
    // a border it would not otherwise have.
    val resolvedContainerColor = containerColor ?: defaultContainerColor
    val resolvedContentColor = contentColor ?: defaultContentColor
    val resolvedStroke = stroke ?: defaultStroke
    // The same wrapped callback is passed to both renderers, so clickIntervalMillis (600 by
    // default) applies to every button type.
    val throttledOnClick = throttledOnClick(clickIntervalMillis, onClick)

    // This local shadows the contentColor parameter, so below this line the name means the
    // enabled-adjusted color: with enabled false it is ButtonDisabledContent even if the caller
    // passed its own content color.
    val contentColor = buttonContentColor(enabled, resolvedContentColor)

    when (type) {
        ButtonType.Empty -> PlainButton(
            text = text,
            modifier = testTagModifier,
            shape = shape,
            style = style,
            contentColor = contentColor,
            stroke = resolvedStroke,
            enabled = enabled,
            label = label,
            onClick = throttledOnClick,
        )

        // This branch receives resolvedContentColor rather than the adjusted color; its disabled
        // look comes from the disabledContentColor given to the Material colors instead.
        ButtonType.Filled, ButtonType.OutLined -> FilledButton(
            text = text,
            modifier = testTagModifier,
            shape = shape,
            style = style,
            containerColor = resolvedContainerColor,
            contentColor = resolvedContentColor,
            disabledColor = ButtonDisabledContent,
            stroke = resolvedStroke,
            enabled = enabled,
            label = label,
            onClick = throttledOnClick,
        )
    }
}

@Composable
fun PlainButton(
    @StringRes text: Int,
    modifier: Modifier,
    shape: RoundedCornerShape,
    style: TextStyle,
    contentColor: Color,
    stroke: androidx.compose.foundation.BorderStroke?,
    enabled: Boolean,
    label: String? = null,
    onClick: () -> Unit,
) {
    val borderModifier = if (stroke != null) {
        Modifier.border(stroke, shape)
    } else {
        Modifier
    }

    // The caller's modifier comes first, so the border is drawn within whatever size that modifier
    // sets, 56dp tall at full width by default.
    val baseModifier = modifier then borderModifier

    // A disabled plain button gets no click modifier at all, so taps never reach onClick and no
    // press scaling happens.
    val finalModifier = if (enabled) {
        baseModifier.pressScaleClickable(
            intensity = PressIntensity.Regular,
            onClick = { onClick() },
        )
    } else {
        baseModifier
    }

    Box(
        modifier = finalModifier,
        contentAlignment = Alignment.Center,
    ) {
        // When label is non-null the resource id is ignored, though it must still be supplied.
        Text(
            text = label ?: stringResource(id = text),
            style = style,
            color = contentColor,
        )
    }
}

@Composable
fun FilledButton(
    @StringRes text: Int,
    modifier: Modifier,
    shape: RoundedCornerShape,
    style: TextStyle,
    containerColor: Color,
    contentColor: Color,
    disabledColor :Color,
    stroke: androidx.compose.foundation.BorderStroke?,
    enabled: Boolean,
    label: String? = null,
    onClick: () -> Unit,
) {
    // Remembered so the same instance survives recomposition and is shared by Button and
    // pressScale, letting the scale effect follow the Button's own presses.
    val interactionSource = remember { MutableInteractionSource() }

    // The disabled container is always ButtonDisabledContainer, whatever containerColor was
    // passed.
    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor =  ButtonDisabledContainer,
        disabledContentColor = disabledColor,
    )

    Button(
        onClick = onClick,
        modifier = modifier.pressScale(
            intensity = PressIntensity.Regular,
            interactionSource = interactionSource,
        ),
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = stroke,
        interactionSource = interactionSource,
    ) {
        // No color is set here, so the text takes the content color supplied through the Button's
        // colors, including the disabled one.
        Text(
            text = label ?: stringResource(id = text),
            style = style,
        )
    }
}

// Disabled buttons always use the disabled content color.
fun buttonContentColor(enable: Boolean, resolvedContentColor: Color): Color {
    if (enable) {
        return resolvedContentColor
    }
    return ButtonDisabledContent
}
