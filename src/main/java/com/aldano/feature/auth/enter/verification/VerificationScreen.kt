package com.aldano.feature.auth.enter.verification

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.ButtonType
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.HejhomeTextField
import com.aldano.core.designsystem.component.IntroLayout
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.PaddingSize
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TextFieldType
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.errorTextColor
import com.aldano.core.designsystem.theme.linkColor
import com.aldano.core.designsystem.theme.primaryTextColor
import com.aldano.core.designsystem.util.ContentWidthLimiter
import com.aldano.core.designsystem.util.encodeUrl
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.constants.UrlConstants
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.component.SmsUserConsentEffect
import java.util.Locale

private const val VERIFICATION_CODE_LENGTH = 6

/**
 * Code entry after code sending. The code is checked once six digits are typed; what follows a
 * correct code depends on the screen type: registration and password reset go on to the password
 * screen, binding or changing a contact returns to the account screen, and account deletion asks
 * for the final confirmation.
 */
@Composable
fun VerificationRoute(
    args: AuthRoute.Verification,
    onBackClick: () -> Unit,
    onRoute: (AuthRoute) -> Unit,
    onSnackBar: (String) -> Unit,
    onBindChangeSuccess: () -> Unit,
    onCancelAccountSuccess: () -> Unit,
    viewModel: VerificationViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    var code by rememberSaveable { mutableStateOf("") }

    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is VerificationEvent.Success -> when (args.type) {
                    ScreenType.REGISTER -> onRoute(
                        AuthRoute.Password(type = args.type, id = args.account, code = event.verificationCode),
                    )
                    ScreenType.RESET_PASSWORD -> onRoute(
                        AuthRoute.Password(
                            type = args.type,
                            id = args.account,
                            code = event.verificationCode,
                            fromSettings = args.skipToPreference,
                        ),
                    )
                    ScreenType.CANCEL_ACCOUNT -> onCancelAccountSuccess()
                    ScreenType.BIND_PHONE,
                    ScreenType.BIND_EMAIL,
                    ScreenType.CHANGE_PHONE,
                    ScreenType.CHANGE_EMAIL,
                    -> onBindChangeSuccess()
                }
                is VerificationEvent.ReSend -> onSnackBar(context.getString(R.string.verification_code_resent))
                is VerificationEvent.Error -> event.message?.let(onSnackBar)
            }
        }
    }

    // A full code is checked as soon as it is typed; editing it back to six digits checks again.
    LaunchedEffect(code) {
        if (code.length == VERIFICATION_CODE_LENGTH) {
            viewModel.checkCode(args.type, args.account, code)
        }
    }

    SmsUserConsentEffect(codeLength = VERIFICATION_CODE_LENGTH) { received ->
        code = received
        viewModel.clearError()
    }

    VerificationScreen(
        type = args.type,
        account = args.account,
        code = code,
        uiState = uiState,
        onBack = onBackClick,
        onValueChange = {
            code = it
            viewModel.clearError()
        },
        onResend = { viewModel.sendVerification(args.account, args.type) },
        onHelp = {
            onRoute(
                AuthRoute.Webview(
                    url = UrlConstants.getVerificationCodeHelpUrl(getSavedLanguage(context)).encodeUrl(),
                    screenName = verificationNoticeScreenName(args.type),
                ),
            )
        },
    )
}

@Composable
internal fun VerificationScreen(
    type: ScreenType,
    account: String,
    code: String,
    uiState: VerificationUiState,
    onBack: () -> Unit,
    onValueChange: (String) -> Unit,
    onResend: () -> Unit,
    onHelp: () -> Unit,
) {
    trackScreenViewEvent(screenName = verificationScreenSpec(type))
    val keyboardController = LocalSoftwareKeyboardController.current

    // Loading keeps the last Idle, so the timer and the error stay under the loading indicator.
    val idle = when (uiState) {
        is VerificationUiState.Idle -> uiState
        is VerificationUiState.Loading -> uiState.lastIdle
    }
    val errorMessage = when (val error = idle.inlineError) {
        null -> null
        VerificationInlineError.NoAccountHistory -> stringResource(R.string.y5)
        VerificationInlineError.SmsSendReachLimitPerMinute -> stringResource(R.string.q5)
        VerificationInlineError.SmsSendReachLimitPer24Hours -> stringResource(R.string.w5)
        is VerificationInlineError.Message -> error.message ?: stringResource(R.string.verification_error_code_invalid)
    }

    ContentWidthLimiter(backgroundColor()) {
        IntroLayout(
            title = R.string.verification_title,
            modifier = Modifier.testTag("auth_verification_screen"),
            onBack = onBack,
        ) {
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HejhomeText(
                    text = stringResource(R.string.verification_description, account),
                    color = primaryTextColor(),
                    style = HejhomeTheme.typography.body,
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    HejhomeTextField(
                        text = code,
                        labelRes = R.string.verification_code_label,
                        onValueChange = onValueChange,
                        enabledValue = errorMessage != null,
                        fieldType = TextFieldType.VerificationCode,
                        maxLine = VERIFICATION_CODE_LENGTH,
                        trailingIcon = {
                            if (idle.isCounting) {
                                HejhomeText(
                                    text = formatLeftTime(idle.currentLeftTime),
                                    modifier = Modifier.padding(end = 8.dp),
                                    color = primaryTextColor(),
                                    style = HejhomeTheme.typography.caption,
                                )
                            } else {
                                HejhomeText(
                                    text = stringResource(R.string.verification_resend_code),
                                    modifier = Modifier
                                        .padding(end = 8.dp)
                                        .testTag("auth_verification_resend"),
                                    color = linkColor(),
                                    style = HejhomeTheme.typography.caption,
                                    onClick = onResend,
                                )
                            }
                        },
                        onImeAction = { keyboardController?.hide() },
                        testTag = "auth_verification_code_input",
                    )
                    if (errorMessage != null) {
                        HejhomeText(
                            text = errorMessage,
                            color = errorTextColor(),
                            style = HejhomeTheme.typography.caption,
                            size = PaddingSize.SMALL,
                        )
                    }
                }
                StyledButton(
                    text = R.string.verification_help,
                    type = ButtonType.Empty,
                    style = HejhomeTheme.typography.body.copy(
                        color = primaryTextColor(),
                        textDecoration = TextDecoration.Underline,
                    ),
                    testTag = "auth_verification_help_link",
                ) {
                    keyboardController?.hide()
                    onHelp()
                }
            }
        }
    }

    if (uiState is VerificationUiState.Loading) {
        keyboardController?.hide()
        LoadingIndicator()
    }
}

private fun formatLeftTime(seconds: Int): String {
    val safe = seconds.coerceAtLeast(0)
    return "%02d:%02d".format(Locale.getDefault(), safe / 60, safe % 60)
}

private fun verificationScreenSpec(type: ScreenType) = when (type) {
    ScreenType.REGISTER -> AnalyticsScreenName.signUpVerifyCodeScreen
    ScreenType.RESET_PASSWORD -> AnalyticsScreenName.findPwVerifyCodeScreen
    ScreenType.CANCEL_ACCOUNT -> AnalyticsScreenName.deleteAccountVerifyCodeScreen
    ScreenType.BIND_PHONE,
    ScreenType.BIND_EMAIL,
    ScreenType.CHANGE_PHONE,
    ScreenType.CHANGE_EMAIL,
    -> AnalyticsScreenName.changeAccountVerifyCodeScreen
}

private fun verificationNoticeScreenName(type: ScreenType): String = when (type) {
    ScreenType.REGISTER -> AnalyticsScreenName.signUpVerificationNoticeScreen.name
    ScreenType.RESET_PASSWORD -> AnalyticsScreenName.findPwVerificationNoticeScreen.name
    else -> AnalyticsScreenName.webviewScreen.name
}
