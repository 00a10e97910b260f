/*
 * Shows an account-deletion warning screen whose confirm button unlocks only after a seven-second
 * countdown. AccountDeleteScreen hands both callbacks to AccountDeleteContent. That function logs
 * a screen-view analytics event, keeps the countdown in local Compose state, and draws a top bar
 * with four text blocks above a bottom button. onBack is wired to the top bar's left action.
 * onNext runs only when the enabled button is clicked.
 */
package com.aldano.feature.setting.accountdelete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.BodyTextColor
import com.aldano.core.designsystem.theme.ButtonContainerColor
import com.aldano.core.designsystem.theme.ButtonContentColor
import com.aldano.core.designsystem.theme.ButtonDisabledContainerColor
import com.aldano.core.designsystem.theme.ButtonDisabledContentColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.TitleTextColor
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import kotlinx.coroutines.delay

@Composable
fun AccountDeleteScreen(
    onBack: () -> Unit,
    onNext: () -> Unit
) {
    // Passes both callbacks through unchanged, so this public entry point holds no state of its
    // own.
    AccountDeleteContent(onBack, onNext)
}

@Suppress("ModifierMissing")
@Composable
internal fun AccountDeleteContent(onBack: () -> Unit, onNext: () -> Unit) {
    // Sits in the composable body, so it runs on every composition of AccountDeleteContent, not
    // just the first.
    trackScreenViewEvent(screenName = AnalyticsScreenName.deleteAccountScreen)
    // Seconds still to wait. remember keeps the value across recompositions so each tick doesn't
    // restart at 7. It is not saved state, so a recreated screen starts again from 7.
    var countdown by remember { mutableIntStateOf(7) }
    // One flag drives both the button's enabled state and which label it shows.
    var isCountdownFinished by remember { mutableStateOf(false) }
    // The confirm button stays disabled until the countdown reaches zero.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the loop starts once when this enters composition and is cancelled if
        // it leaves. From 7 it takes seven one-second delays to reach 0, about seven seconds in
        // all.
        while (countdown > 0) {
            delay(1000L)
            countdown--
        }
        // Set only after the loop exits, so the button unlocks at the same moment the label
        // switches.
        isCountdownFinished = true
    }
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleTopAppBar(title = stringResource(R.string.account_delete_title), onLeftClick = onBack)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            HejhomeText(
                text = stringResource(R.string.account_delete_heading),
                color = TitleTextColor,
                style = HejhomeTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(16.dp))
            HejhomeText(
                text = stringResource(R.string.account_delete_notice_first),
                color = BodyTextColor,
                style = HejhomeTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(16.dp))
            HejhomeText(
                text = stringResource(R.string.account_delete_notice_second),
                color = BodyTextColor,
                style = HejhomeTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(16.dp))
            HejhomeText(
                text = stringResource(R.string.account_delete_subheading),
                color = TitleTextColor,
                style = HejhomeTheme.typography.titleMedium
            )
            // The weighted spacer takes all leftover height, pinning the button and its margin to
            // the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // Before the countdown finishes, the label is formatted with the remaining seconds,
            // for example 5 three ticks in.
            val buttonText = if (isCountdownFinished) {
                stringResource(R.string.account_delete_confirm)
            } else {
                stringResource(R.string.account_delete_confirm_countdown, countdown)
            }
            // Clicks cannot reach onNext while enabled is false. The test tag lets UI tests find
            // this button.
            Button(
                onClick = onNext,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .testTag("setting_delete_confirm"),
                enabled = isCountdownFinished,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ButtonContainerColor,
                    contentColor = ButtonContentColor,
                    disabledContainerColor = ButtonDisabledContainerColor,
                    disabledContentColor = ButtonDisabledContentColor
                )
            ) {
                Text(text = buttonText, style = HejhomeTheme.typography.titleMedium)
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
