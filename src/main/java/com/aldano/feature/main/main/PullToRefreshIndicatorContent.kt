/*
 * Draws the pull-to-refresh indicator, and a single flag chooses between a success icon and a
 * loading spinner. The function needs an AnimatedContentScope receiver, such as the content lambda
 * of AnimatedContent. Each branch carries its own test tag so UI tests can tell the two states
 * apart.
 */
package com.aldano.feature.main.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.progressIndicatorColor
import com.aldano.core.designsystem.theme.progressTrackColor

internal object PullToRefreshIndicatorContent {
    @Composable
    fun AnimatedContentScope.composePullToRefreshIndicator(isSuccess: Boolean) {
        // When true, the code shows the 24.dp drawable in its own colors, because
        // Color.Unspecified skips tinting. When false, it shows a 40.dp spinner with a 3.dp
        // stroke, colored by the design system theme.
        if (isSuccess) {
            // Success indicator
            Icon(
                painter = painterResource(id = R.drawable.ic_refresh_success),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .testTag("pull_to_refresh_success"),
                tint = Color.Unspecified
            )
        } else {
            // Loading indicator: spinner
            CircularProgressIndicator(
                modifier = Modifier
                    .size(40.dp)
                    .testTag("pull_to_refresh_loading"),
                color = progressIndicatorColor(),
                strokeWidth = 3.dp,
                trackColor = progressTrackColor()
            )
        }
    }
}
