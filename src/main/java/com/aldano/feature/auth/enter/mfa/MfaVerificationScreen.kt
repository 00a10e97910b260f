/*
 * Builds the screen for entering a six-digit multi-factor code, and connects it to
 * MfaVerificationViewModel. The route composable owns the typed code and sends it for checking
 * once it reaches six characters. It also turns the view model's one-off events into navigation or
 * a snackbar. The stateless screen reads the last idle state, even while loading, to draw the
 * countdown or the resend link and any inline error. When the state is Loading, it hides the
 * keyboard and draws a loading indicator after the content.
 */
package com.aldano.feature.auth.enter.mfa

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.HejhomeTextField
import com.aldano.core.designsystem.component.IntroLayout
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.PaddingSize
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.ButtonType
import com.aldano.core.designsystem.component.TextFieldType
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.errorTextColor
import com.aldano.core.designsystem.theme.linkColor
import com.aldano.core.designsystem.theme.primaryTextColor
import com.aldano.core.designsystem.util.ContentWidthLimiter
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.auth.AuthRoute

import java.util.Locale

/**
 * Formats seconds as zero-padded minutes and seconds: 125 becomes "02:05". Negative input is
 * clamped, so -3 becomes "00:00". Minutes are not capped at 59, so 3600 becomes "60:00".
 */
private fun formatMinutesSeconds(seconds: Int): String {
    val safeSeconds = seconds.coerceAtLeast(0)
    val minutes = safeSeconds / 60
    val remainingSeconds = safeSeconds % 60
    return "%02d:%02d".format(Locale.getDefault(), minutes, remainingSeconds)
}

@Composable
fun MfaVerificationRoute(
    args: AuthRoute.MfaVerification,
    onBack: () -> Unit,
    onNavigate: (AuthRoute) -> Unit,
    onNavigateMain: () -> Unit,
    onSnackBar: (String) -> Unit,
    viewModel: MfaVerificationViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates pause while the screen is below the
    // started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Held with remember rather than rememberSaveable, so the typed code lives only as long as
    // this composition.
    var code by remember { mutableStateOf("") }

    // The constant key starts one collector for as long as the route stays in composition. Each
    // event is handled once: success leaves for the main flow, and a resend shows a localized
    // snackbar.
    LaunchedEffect(true) {
        viewModel.events.collect { event ->
            when (event) {
                is MfaVerificationEvent.Success -> {
                    onNavigateMain()
                }

                is MfaVerificationEvent.ReSend -> {
                    onSnackBar(
                        context.getString(R.string.mfa_code_resent)
                    )
                }
            }
        }
    }

    // Keyed on the code, so the effect reruns on every edit and submits only at exactly six
    // characters. Setting the same six characters again does not resubmit, because the key is
    // unchanged. Deleting a digit and retyping it does resubmit.
    LaunchedEffect(code) {
        if (code.length == 6) {
            viewModel.submitMfaCode(code)
        }
    }

    // The phone mask wins when it is not blank, otherwise the email mask is used. If both are
    // blank, the screen falls back to its default wording.
    MfaVerificationScreen(
        code = code,
        uiState = uiState,
        account = args.maskedPhone.ifBlank { args.maskedEmail },
        onValueChange = {
            code = it
            viewModel.clearInlineError()
        },
        onBack = onBack,
        onSendMfaCode = { viewModel.resendMfaCode() },
        onNavigateHelp = { onNavigate(AuthRoute.MfaHelp) },
    )
    trackScreenViewEvent(screenName = AnalyticsScreenName.twoFactorScreen)
}

@Composable
fun MfaVerificationScreen(
    code: String,
    uiState: MfaVerificationUiState,
    account: String,
    onValueChange: (String) -> Unit,
    onBack: () -> Unit,
    onSendMfaCode: () -> Unit,
    onNavigateHelp: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // Saved across recreation, so focus and the keyboard are forced only on first entry and not
    // again after a configuration change.
    var didAutoFocus by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        if (!didAutoFocus) {
            // The flag is set before the frame wait, so a cancelled effect does not retry focusing
            // later.
            didAutoFocus = true
            // Waits for the next frame before requesting focus.
            withFrameNanos { }
            // Focus is requested only after a frame, once the text field that holds this requester
            // has been composed. Requesting focus on a requester that is not yet attached fails.
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // During loading the screen keeps showing the last idle values, so the timer and the error
    // stay visible under the indicator.
    val idleState = when (uiState) {
        is MfaVerificationUiState.Idle -> uiState
        is MfaVerificationUiState.Loading -> uiState.lastIdle
    }
    val isCounting = idleState.isCounting
    val currentLeftTime = idleState.currentLeftTime
    val inlineError = idleState.inlineError
    // A null error maps to no message, which hides the error line below the field.
    val inlineErrorMessage = when (inlineError) {
        MfaInlineError.CodeInvalid -> stringResource(R.string.mfa_error_code_invalid)
        MfaInlineError.CodeExpired -> stringResource(R.string.mfa_error_code_expired)
        null -> null
    }

    ContentWidthLimiter(backgroundColor()) {
        IntroLayout(
            R.string.mfa_title,
            onBack = { onBack() },
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.wrapContentHeight(),
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    HejhomeText(
                        text = stringResource(R.string.mfa_description),
                        color = primaryTextColor(),
                        style = HejhomeTheme.typography.body,
                    )
                    // The account text is shown only when it is not blank; otherwise generic
                    // wording is used.
                    HejhomeText(
                        text = if (account.isNotBlank()) {
                            stringResource(R.string.mfa_description_sent_to_account, account)
                        } else {
                            stringResource(R.string.mfa_description_sent_to_default)
                        },
                        color = primaryTextColor(),
                        style = HejhomeTheme.typography.body,
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    HejhomeTextField(
                        text = code,
                        labelRes = R.string.mfa_code_label,
                        onValueChange = onValueChange,
                        enabledValue = inlineErrorMessage != null,
                        fieldType = TextFieldType.VerificationCode,
                        maxLine = 6,
                        trailingIcon = {
                            if (isCounting) {
                                HejhomeText(
                                    text = formatMinutesSeconds(currentLeftTime),
                                    modifier = Modifier.padding(end = 8.dp),
                                    color = primaryTextColor(),
                                    style = HejhomeTheme.typography.caption,
                                )
                            } else {
                                HejhomeText(
                                    modifier = Modifier
                                        .padding(end = 8.dp)
                                        .testTag("auth_mfa_resend"),
                                    text = stringResource(R.string.mfa_resend_code),
                                    color = linkColor(),
                                    style = HejhomeTheme.typography.caption,
                                    onClick = onSendMfaCode,
                                )
                            }
                        },
                        onImeAction = {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        },
                        focusRequester = focusRequester,
                        testTag = "auth_mfa_code_input",
                    )
                    if (inlineErrorMessage != null) {
                        HejhomeText(
                            text = inlineErrorMessage,
                            style = HejhomeTheme.typography.caption,
                            color = errorTextColor(),
                            size = PaddingSize.SMALL,
                        )
                    }
                }
                StyledButton(
                    R.string.mfa_help,
                    style = HejhomeTheme.typography.body.copy(
                        color = primaryTextColor(),
                        textDecoration = TextDecoration.Underline,
                    ),
                    type = ButtonType.Empty,
                    testTag = "auth_mfa_help_link",
                ) {
                    // The keyboard is hidden before navigating, so it does not stay over the help
                    // screen.
                    keyboardController?.hide()
                    onNavigateHelp()
                }
            }
        }
    }

    // This check runs on each composition while loading, so the keyboard is hidden again if it
    // reappears. The indicator is emitted after the content, so it draws over it.
    if (uiState is MfaVerificationUiState.Loading) {
        keyboardController?.hide()
        LoadingIndicator()
    }
}

@Composable
private fun MfaVerificationScreenPreview() {
    // Local state lets typing in the preview update the field.
    var code by remember { mutableStateOf("") }
    MfaVerificationScreen(
        code = code,
        uiState = MfaVerificationUiState.Idle(null, 45, true),
        account = "010-****-1234",
        onValueChange = { code = it },
        onBack = {},
        onSendMfaCode = {},
        onNavigateHelp = {},
    )
}
