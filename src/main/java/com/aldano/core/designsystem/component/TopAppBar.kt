/*
 * Provides two top app bar composables. TopAppBar passes its slots straight to Material3's
 * TopAppBar and fixes only the container color to white. TitleTopAppBar builds its own bar of
 * fixed height: it picks a status bar color from containerColor, then lays out a Row with a 48dp
 * left slot, a title that fills the remaining width, and a 48dp right slot. A click on either side
 * slot hides the software keyboard first and then calls the caller's callback.
 */
package com.aldano.core.designsystem.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.DisabledTextColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.util.PressIntensity
import com.aldano.core.designsystem.util.ScreenSystemBars
import com.aldano.core.designsystem.util.pressScaleClickable

/**
 * Opt-in is needed because the Material3 TopAppBar and TopAppBarDefaults APIs it calls are marked
 * experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
) {
    // Only the container color is overridden. Every other bar color keeps its Material3 default.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.White,
    )

    // This call takes a colors argument, which this overload does not declare, so it resolves to
    // Material3's TopAppBar and does not recurse.
    TopAppBar(
        modifier = modifier,
        title = title,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = windowInsets,
        colors = colors,
    )
}

@Composable
fun TitleTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    height: Dp = 48.dp,
    containerColor: Color = Color.White,
    @DrawableRes leftIcon: Int? = R.drawable.ic_back,
    leftText: String? = null,
    onLeftClick: (() -> Unit)? = null,
    @DrawableRes rightIcon: Int? = null,
    rightText: String? = null,
    rightEnabled: Boolean = true,
    onRightClick: (() -> Unit)? = null,
    leftTestTag: String? = null,
    rightTestTag: String? = null,
) {
    // The controller is read here because a CompositionLocal can only be read during composition,
    // not inside the click lambdas below. It can be null, hence the safe calls.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Only a fully opaque containerColor is passed on to the status bar. For example, Color.White
    // (alpha 1f) is used as is, while a color with alpha 0.5f falls back to the theme surface
    // color.
    val statusBarColor = if (containerColor.alpha == 1f) {
        containerColor
    } else {
        MaterialTheme.colorScheme.surface
    }
    ScreenSystemBars(color = statusBarColor)

    // The Surface paints the theme surface color, and the Row paints containerColor over it, so a
    // translucent containerColor is blended with the surface.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(containerColor),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 왼쪽 영역
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .fillMaxHeight()
                    .then(leftTestTag?.let { Modifier.testTag(it) } ?: Modifier)
                    .then(
                        if (onLeftClick != null && (leftIcon != null || leftText != null)) {
                            // The click is attached only when there is a callback and something to
                            // show. Because leftIcon defaults to ic_back, passing just onLeftClick
                            // gives a back button. Passing leftIcon = null with no leftText leaves
                            // an empty slot that is not clickable.
                            Modifier.pressScaleClickable(PressIntensity.Strong) {
                                keyboardController?.hide()
                                onLeftClick()
                            }
                        } else Modifier,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // When both are given, the icon takes priority over leftText.
                when {
                    leftIcon != null -> {
                        Icon(
                            imageVector = ImageVector.vectorResource(leftIcon),
                            contentDescription = "Left Icon",
                            modifier = Modifier.size(24.dp),
                        )
                    }
                    leftText != null -> {
                        Text(text = leftText, style = HejhomeTheme.typography.label)
                    }
                }
            }

            // 가운데 타이틀
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                // The title box has weight 1f, so it takes whatever width the two 48dp side slots
                // leave.
                Text(
                    text = title,
                    style = HejhomeTheme.typography.title,
                )
            }

            // 오른쪽 영역
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .fillMaxHeight()
                    .then(rightTestTag?.let { Modifier.testTag(it) } ?: Modifier)
                    .then(
                        if (onRightClick != null && (rightIcon != null || rightText != null) && rightEnabled) {
                            // Unlike the left slot, this one also requires rightEnabled. When
                            // rightEnabled is false, the slot gets no click handler at all.
                            Modifier.pressScaleClickable(PressIntensity.Strong) {
                                keyboardController?.hide()
                                onRightClick()
                            }
                        } else Modifier,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The order here is the reverse of the left slot: rightText wins over rightIcon
                // when both are set.
                when {
                    rightText != null -> {
                        Text(
                            text = rightText,
                            modifier = Modifier.alpha(if (rightEnabled) 1f else 0.4f),
                            color = if (rightEnabled) {
                                MaterialTheme.colorScheme.onSurface
                            } else {
                                DisabledTextColor
                            },
                            style = HejhomeTheme.typography.title,
                        )
                    }

                    rightIcon != null -> {
                        Icon(
                            imageVector = ImageVector.vectorResource(rightIcon),
                            contentDescription = "Right Icon",
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }
            }
        }
    }
}
