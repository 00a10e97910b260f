/*
 * Renders a static help screen for network trouble during sign-in: a top bar with a back button
 * above a padded column holding a description and two numbered steps. NetworkHelpRoute only
 * forwards the back callback to NetworkHelpScreen. That screen reports a screen-view analytics
 * event, then builds its content from the description and step composables defined here.
 */
package com.aldano.feature.auth.enter.help

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.component.TopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.background
import com.aldano.core.designsystem.theme.surface
import com.aldano.core.designsystem.theme.textPrimary
import com.aldano.core.designsystem.theme.textSecondary
import com.aldano.core.designsystem.util.ContentWidthLimiter
import com.aldano.core.designsystem.util.throttledOnClick
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.auth.R

/** Body text of the help screen, optionally indented from the start. */
@Composable
internal fun NetworkHelpDescription(@StringRes text: Int, start: Dp = 0.dp) {
    // The text parameter is resolved with stringResource, so it must be a valid string resource
    // id. Only the leading edge is padded.
    Text(
        stringResource(text),
        modifier = Modifier.padding(start = start),
        color = textPrimary,
        style = HejhomeTheme.typography.bodyLarge,
    )
}

@Composable
fun NetworkHelpRoute(onBack: () -> Unit) {
    NetworkHelpScreen(onBack)
}

@Composable
internal fun NetworkHelpScreen(onBack: () -> Unit) {
    // Reports this screen to analytics under the network-help screen name before laying out the
    // content.
    trackScreenViewEvent(AnalyticsScreenName.authNetworkHelpScreen)
    // The limiter receives background(), the same colour the Scaffold uses as its container
    // colour.
    ContentWidthLimiter(background()) {
        // Content insets are zero here and on the top bar, so innerPadding reflects only the top
        // bar's size, not the system bars.
        Scaffold(
            topBar = {
                Surface(color = surface, shadowElevation = 0.dp) {
                    TopAppBar(
                        modifier = Modifier.fillMaxWidth().background(surface),
                        title = { Text(stringResource(R.string.network_help_title)) },
                        navigationIcon = {
                            IconButton(onClick = throttledOnClick(onClick = onBack)) {
                                // With a null contentDescription, accessibility services get no
                                // label for this back icon.
                                Icon(painter = painterResource(R.drawable.ic_back), contentDescription = null)
                            }
                        },
                        windowInsets = WindowInsets(0, 0, 0, 0),
                    )
                }
            },
            containerColor = background(),
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(24.dp),
            ) {
                // Step numbers are passed explicitly, so adding a step means supplying the next
                // number by hand.
                NetworkHelpDescription(R.string.network_help_description)
                NetworkHelpStepTitle(1, R.string.network_help_step_1)
                NetworkHelpStepTitle(2, R.string.network_help_step_2)
            }
        }
    }
}

/** A numbered step line, rendered as "<number>. <text>". */
@Composable
internal fun NetworkHelpStepTitle(number: Int, @StringRes text: Int) {
    // The number and dot are prefixed in code, so each step resource holds only the step text. The
    // secondary colour and bodyMedium style set steps apart from the description.
    Text(
        "$number. ${stringResource(text)}",
        color = textSecondary,
        style = HejhomeTheme.typography.bodyMedium,
    )
}
