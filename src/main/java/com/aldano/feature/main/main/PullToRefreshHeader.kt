/*
 * Draws a 72 dp pull-to-refresh header whose opacity follows a pull fraction read from a lambda.
 * Nothing is drawn inside until the fraction exceeds zero. After that it cross-fades between a
 * spinner, when showContent is true, and a text label otherwise. Passing the fraction as a
 * function keeps frequent reads inside derivedStateOf and the graphics layer rather than in the
 * caller's composition.
 */
package com.aldano.feature.main.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.component.GqSpinner
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.gray600
import com.aldano.core.designsystem.theme.HeaderBackground
import kotlin.ranges.coerceIn

@Composable
fun PullToRefreshHeader(
    fractionProvider: () -> Float,
    showContent: Boolean,
    modifier: Modifier = Modifier,
) {
    // derivedStateOf turns the constantly changing fraction into a boolean, so this recomposes
    // only when the fraction crosses zero, not on every pull frame. It is keyed on the lambda, so
    // a new provider rebuilds it.
    val shouldShow by remember(fractionProvider) {
        derivedStateOf { fractionProvider() > 0f }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(HeaderBackground)
            .graphicsLayer {
                // Read inside the layer block so alpha changes only redraw. Clamping keeps alpha
                // valid: 1.4 becomes 1, and 0.3 gives 30% opacity.
                alpha = fractionProvider().coerceIn(0f, 1f)
            }
            .testTag(PullToRefreshHeaderTestTags.PULL_TO_REFRESH_HEADER),
        contentAlignment = Alignment.Center,
    ) {
        // At fraction 0 the box is empty but still takes its 72 dp height.
        if (shouldShow) {
            // Both fades run together for 120 ms whenever showContent flips.
            AnimatedContent(
                targetState = showContent,
                transitionSpec = {
                    fadeIn(animationSpec = tween(durationMillis = 120)) togetherWith
                        fadeOut(animationSpec = tween(durationMillis = 120))
                },
                label = "PullToRefreshHeaderContent",
            ) { isRefreshing ->
                if (isRefreshing) {
                    GqSpinner(
                        indicatorSize = 24.dp,
                        expandedIndicatorSize = 32.dp,
                    )
                } else {
                    Text(
                        text = "새로고침 중...",
                        style = HejhomeTheme.typography.body2Medium,
                        color = gray600,
                    )
                }
            }
        }
    }
}
