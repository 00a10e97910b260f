/*
 * Shows the account-deletion confirmation screen: a stateful route wrapped around a stateless
 * screen. The route reads the view model's UI state and passes its account and avatar to the
 * screen. While the state's isLoading flag is true, it also draws a loading indicator. The send
 * button calls sendVerificationCode on the view model, and the result comes back as an event.
 * CodeSent moves on to verification with the account, and Failure passes its message, which may be
 * null, to the snackbar callback.
 */
package com.aldano.feature.setting.accountdelete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.PrimaryColor
import com.aldano.core.designsystem.theme.SurfaceColor
import com.aldano.core.designsystem.theme.TextColor
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AccountDeleteConfirmRoute(
    onBack: () -> Unit,
    onNavigateToVerification: (String) -> Unit,
    onSnackBar: (String?) -> Unit,
    viewModel: AccountDeleteConfirmViewModel = hiltViewModel(),
) {
    // The state is collected only while the lifecycle is at least STARTED, and every new value
    // recomposes the route.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on Unit, so the event collector starts once when the route enters
    // composition and does not restart on recomposition. It is cancelled when the route leaves.
    LaunchedEffect(Unit) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is AccountDeleteConfirmEvent.CodeSent -> onNavigateToVerification(event.account)
                is AccountDeleteConfirmEvent.Failure -> onSnackBar(event.message)
            }
        }
    }

    AccountDeleteConfirmScreen(
        account = uiState.account,
        avatar = uiState.avatar,
        onBack = onBack,
        onSendCode = { viewModel.sendVerificationCode() },
    )

    // The indicator appears only while isLoading is true, and the screen stays composed alongside
    // it.
    if (uiState.isLoading) {
        LoadingIndicator()
    }
}

@Composable
fun AccountDeleteConfirmScreen(
    account: String,
    avatar: String? = null,
    onBack: () -> Unit,
    onSendCode: () -> Unit,
) {
    // The tracking call sits directly in the composable body, so it runs every time this function
    // recomposes, not just once.
    trackScreenViewEvent(
        screenName = AnalyticsScreenName.settingsAccountScreen,
    )
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        TitleTopAppBar(
            title = stringResource(R.string.account_delete_title),
            onLeftClick = onBack,
        )

        // Inside the outer Column, this block fills the height left below the app bar, so Center
        // places the avatar, text and button in the middle of that space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null avatar and an empty avatar string both show the placeholder.
            if (!avatar.isNullOrEmpty()) {
                HejhomeImage(
                    image = avatar,
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape),
                    dimension = 768,
                )
            } else {
                // Placeholder shown when the account has no avatar image
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .background(SurfaceColor, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_avatar_placeholder),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = PrimaryColor,
                    )
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The account is inserted as a format argument into the confirmation message.
            HejhomeText(
                text = stringResource(R.string.account_delete_confirm_message, account),
                color = TextColor,
                style = HejhomeTheme.typography.body,
                align = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(40.dp))

            // The button is disabled when the account is an empty string, so a code cannot be
            // requested without an account.
            StyledButton(
                R.string.send_verification_code,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = account.isNotEmpty(),
                onClick = onSendCode,
            )
        }
    }
}
