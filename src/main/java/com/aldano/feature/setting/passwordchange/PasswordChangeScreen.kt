/*
 * Collects the view model's UI state with lifecycle awareness and passes it to a stateless content
 * composable. It also listens for one-shot events and navigates to verification once a code has
 * been sent. While the route is composed, it holds the session expiration bridge. The content
 * shows guide text chosen by account type, an optional error line and a send button that is
 * enabled only when the account is non-empty. A loading indicator is emitted after the layout.
 */
package com.aldano.feature.setting.passwordchange

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.IntroLayout
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.theme.ErrorColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.error.SessionExpirationBridge

@Composable
fun PasswordChangeRoute(
    onBack: () -> Unit,
    onNavigateToVerification: (account: String) -> Unit,
    onSnackBar: (message: String) -> Unit,
    viewModel: PasswordChangeViewModel = hiltViewModel(),
) {
    // Holds the session expiration bridge while this route is in composition
    DisposableEffect(Unit) {
        // Keyed on Unit, so acquire runs once when the route enters composition and the paired
        // release runs when it leaves.
        SessionExpirationBridge.acquire()
        onDispose { SessionExpirationBridge.release() }
    }

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        // The collector lives for the route's whole time in composition, and a newer event cancels
        // any unfinished handling of the previous one.
        viewModel.events.collectLatest { event ->
            when (event) {
                is PasswordChangeEvent.CodeSent -> onNavigateToVerification(event.account)
            }
        }
    }

    PasswordChangeContent(
        account = uiState.account,
        isEmailAccount = uiState.isEmailAccount,
        isLoading = uiState.isLoading,
        errorMessage = uiState.errorMessage,
        onBack = onBack,
        onSendCode = viewModel::sendVerificationCode,
    )
}

@Composable
fun PasswordChangeContent(
    account: String,
    isEmailAccount: Boolean,
    isLoading: Boolean,
    errorMessage: String?,
    onBack: () -> Unit,
    onSendCode: () -> Unit,
) {
    trackScreenViewEvent(screenName = AnalyticsScreenName.changePasswordScreen)

    // Both guide strings receive the account as their format argument below.
    val title = if (isEmailAccount) R.string.password_change_email_guide else R.string.password_change_phone_guide

    IntroLayout(
        title = R.string.password_change_title,
        onBack = onBack,
    ) {
        HejhomeText(
            text = stringResource(title, account),
            style = HejhomeTheme.typography.body,
        )

        // A blank message such as "   " counts as no error, so neither the spacer nor the text is
        // shown.
        if (!errorMessage.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            HejhomeText(
                text = errorMessage,
                style = HejhomeTheme.typography.caption,
                color = ErrorColor,
            )
        }

        Spacer(modifier = Modifier.height(40.dp))

        StyledButton(
            text = R.string.send_verification_code,
            enabled = account.isNotEmpty(),
            testTag = "setting_pw_submit",
            onClick = onSendCode,
        )
    }

    // The send button stays enabled while loading, because its enabled state depends only on the
    // account.
    if (isLoading) {
        LoadingIndicator()
    }
}
