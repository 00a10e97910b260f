/*
 * Shows the signed-in account, either an email or a phone number, masked by default, with one
 * button to reveal it and one to start changing it. AccountCheckScreen unwraps the route argument.
 * AccountCheckContent holds the reveal flag and lays out the page. rememberAccountDisplayInfo
 * picks the icon, strings and display text by whether the account passes isValidEmail, calling
 * maskEmail or maskPhone while the account is hidden. Anything not accepted as an email is treated
 * as a phone number.
 */
package com.aldano.feature.setting.accountcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.isValidEmail
import com.aldano.core.designsystem.component.ButtonType
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.TopAppBar
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.util.throttledOnClick
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.setting.R
import com.aldano.feature.setting.SettingRoute
import com.aldano.core.designsystem.R as DesignSystemR

@Composable
internal fun AccountCheckScreen(
    args: SettingRoute.AccountCheck,
    onBack: () -> Unit,
    onChangeClick: () -> Unit
) {
    // Only the account string of the route argument reaches the content.
    AccountCheckContent(
        account = args.account,
        onBack = onBack,
        onChangeClick = onChangeClick
    )
}

@Composable
private fun AccountCheckContent(
    account: String,
    onBack: () -> Unit,
    onChangeClick: () -> Unit
) {
    // Remembered per account, so the validity check runs again only when the account value
    // changes; it chooses which analytics screen name is reported.
    val isEmail = remember(account) { account.isValidEmail() }

    trackScreenViewEvent(
        if (isEmail) AnalyticsScreenName.emailScreen else AnalyticsScreenName.phoneNumberScreen
    )

    // rememberSaveable keeps the reveal state across configuration changes and recreation; it
    // starts false, so the account is masked on first display.
    var isVisible by rememberSaveable { mutableStateOf(false) }

    // Recomputed whenever isVisible flips, which swaps both the shown text and the toggle button
    // label.
    val accountDisplayInfo = rememberAccountDisplayInfo(account, isVisible)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopAppBar(
            title = {
                HejhomeText(
                    text = stringResource(accountDisplayInfo.titleRes),
                    style = HejhomeTheme.typography.title
                )
            },
            navigationIcon = {
                IconButton(onClick = throttledOnClick(onClick = onBack)) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                        contentDescription = null
                    )
                }
            }
        )

        Spacer(modifier = Modifier.height(48.dp))

        Icon(
            painter = painterResource(id = accountDisplayInfo.iconRes),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface
        )

        Spacer(modifier = Modifier.height(16.dp))

        HejhomeText(
            text = stringResource(accountDisplayInfo.subTitleRes),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = HejhomeTheme.typography.body
        )

        Spacer(modifier = Modifier.height(16.dp))

        HejhomeText(
            text = accountDisplayInfo.displayText,
            color = MaterialTheme.colorScheme.onSurface,
            style = HejhomeTheme.typography.headline
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Toggling only flips local state; nothing is sent anywhere.
        StyledButton(
            accountDisplayInfo.toggleButtonTextRes,
            modifier = Modifier
                .width(178.dp)
                .height(56.dp),
            type = ButtonType.OutLined,
            onClick = { isVisible = !isVisible }
        )

        // The weighted spacer pushes the change button and its notice to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StyledButton(
                accountDisplayInfo.changeButtonTextRes,
                type = ButtonType.OutLined,
                onClick = onChangeClick
            )

            Spacer(modifier = Modifier.height(16.dp))

            HejhomeText(
                text = stringResource(accountDisplayInfo.bottomTextRes),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = HejhomeTheme.typography.body
            )
        }

        Spacer(modifier = Modifier.height(40.dp))
    }
}

private fun maskEmail(email: String): String {
    val atIndex = email.indexOf('@')
    if (atIndex == -1) return "****"
    if (atIndex < 4) return "*".repeat(atIndex) + email.substring(atIndex)

    val local = email.substring(0, atIndex)
    val domain = email.substring(atIndex)

    val masked = when {
        local.length > 7 -> local.substring(0, 3) + "****" + local.substring(7)
        local.length > 3 -> local.substring(0, 3) + "*".repeat(local.length - 3)
        else -> "*".repeat(local.length)
    }
    return masked + domain
}

private fun maskPhone(phone: String): String {
    // Only the first dash splits the prefix from the remainder; later dashes stay inside remaining
    // and count toward its length. Without a dash the number is returned unmasked.
    val dashIndex = phone.indexOf('-')
    if (dashIndex == -1) return phone

    val prefix = phone.substring(0, dashIndex)
    val remaining = phone.substring(dashIndex + 1)

    // Keeps the first 3 and last 4 characters with a fixed "****" between them, e.g.
    // "010-1234-5678" becomes "010-123****5678". Values of 7 or 8 characters after the dash keep
    // only the first 3. Values shorter than 7 after the dash are shown unmasked.
    return if (remaining.length > 8) {
        "$prefix-${remaining.take(3)}****${remaining.takeLast(4)}"
    } else if (remaining.length >= 7) {
        "$prefix-${remaining.take(3)}****"
    } else {
        phone
    }
}

/**
 * Maps the account and reveal flag to the resources and text the screen draws; the same
 * isValidEmail check as in AccountCheckContent decides between the email and phone branches.
 */
@Composable
private fun rememberAccountDisplayInfo(
    account: String,
    isVisible: Boolean
): AccountDisplayInfo {
    val isEmail = remember(account) { account.isValidEmail() }

    // Keyed on account, isVisible and isEmail, so the info object is rebuilt only when one of them
    // changes.
    return remember(account, isVisible, isEmail) {
        if (isEmail) {
            AccountDisplayInfo(
                iconRes = R.drawable.ic_email,
                titleRes = DesignSystemR.string.email_title,
                subTitleRes = DesignSystemR.string.email_subtitle,
                displayText = if (isVisible) account else maskEmail(account),
                toggleButtonTextRes = if (isVisible) DesignSystemR.string.hide_email else DesignSystemR.string.show_email,
                changeButtonTextRes = DesignSystemR.string.change_email,
                bottomTextRes = DesignSystemR.string.email_change_notice
            )
        } else {
            // This branch also serves any string that fails the email check, so maskPhone receives
            // arbitrary text, not just numbers.
            AccountDisplayInfo(
                iconRes = R.drawable.ic_phone,
                titleRes = DesignSystemR.string.phone_title,
                subTitleRes = DesignSystemR.string.phone_subtitle,
                displayText = if (isVisible) account else maskPhone(account),
                toggleButtonTextRes = if (isVisible) DesignSystemR.string.hide_phone else DesignSystemR.string.show_phone,
                changeButtonTextRes = DesignSystemR.string.change_phone,
                bottomTextRes = DesignSystemR.string.phone_change_notice
            )
        }
    }
}
