/*
 * Runs the login screen. LoginRoute reads the view model's UI state and selected country and picks
 * the starting country once per saved state. It turns the view model's one-shot events into
 * navigation or a snackbar. LoginScreen holds the typed id and password and works out the button
 * state, the inline error text and the dialog from LoginUiState. It keeps the last idle error on
 * screen while loading. toDialogConfig maps dialog-kind errors to fixed string resources and
 * button actions.
 */
package com.aldano.feature.auth.enter.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.HejhomeTextField
import com.aldano.core.designsystem.component.IntroLayout
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.PaddingSize
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TextFieldType
import com.aldano.core.designsystem.component.showCautionDialog
import com.aldano.core.designsystem.component.rememberFocusRequesters
import com.aldano.core.designsystem.component.ButtonType
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.errorTextColor
import com.aldano.core.designsystem.theme.primaryTextColor
import com.aldano.core.designsystem.util.ContentWidthLimiter
import com.aldano.core.designsystem.util.HideKeyboard
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.country.component.CountrySelectField

/**
 * Stateful entry point: collects view model flows, handles events and passes plain values and
 * lambdas into LoginScreen. LoginScreen itself never touches the view model.
 */
@Composable
internal fun LoginRoute(
    args: AuthRoute.Login,
    onSnackBar: (String?) -> Unit,
    onBack: () -> Unit,
    onNavigate: (AuthRoute) -> Unit,
    savedStateHandle: SavedStateHandle,
    viewModel: LoginViewModel = hiltViewModel(),
    onNavigateMain: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val selectedCountry by viewModel.selectedCountry.collectAsStateWithLifecycle()
    // Plain remember, not saved, so it resets to false after recreation. The init effect below
    // sets it back to true on its first run.
    var isCountryInitialized by remember { mutableStateOf(false) }

    // The country name stays blank until the init effect has run, unless the route pre-fills the
    // id. For example, with prefillId false, the first composition shows "" rather than whatever
    // country the view model holds before selection. The code is not gated this way.
    val countryName = if (isCountryInitialized || args.prefillId) {
        selectedCountry.name
    } else {
        ""
    }

    LaunchedEffect(Unit) {
        // The flag lives in SavedStateHandle, so the country is chosen once, not again after
        // process or configuration recreation. A later run skips selection and keeps the view
        // model's current country.
        val isFirstTime = savedStateHandle.get<Boolean>("KEY_LOGIN_COUNTRY_INIT_ONCE") != true
        if (isFirstTime) {
            when {
                // A selection is applied only when both country code and name are non-blank. If
                // the id is pre-filled and no country was passed, neither branch runs and the
                // existing selection is kept.
                args.countryCode.isNotBlank() && args.countryName.isNotBlank() ->
                    viewModel.selectCountry(args.countryName, args.countryCode)
                !args.prefillId ->
                    viewModel.selectDefaultCountry()
            }
            // Written even when neither branch ran, so a pre-filled visit also counts as
            // initialized.
            savedStateHandle["KEY_LOGIN_COUNTRY_INIT_ONCE"] = true
        }
        isCountryInitialized = true
    }

    // One-shot events from the view model.
    LaunchedEffect(Unit) {
        // Collected in a Unit-keyed effect, so there is one collector for as long as this
        // composable stays in composition. Failure passes null to onSnackBar.
        viewModel.events.collect { event ->
            when (event) {
                is LoginEvent.Success -> onNavigateMain()
                is LoginEvent.Failure -> onSnackBar(null)
                is LoginEvent.MfaRequired -> onNavigate(
                    AuthRoute.MfaVerification(
                        maskedPhone = event.maskedPhone,
                        maskedEmail = event.maskedEmail,
                    ),
                )
            }
        }
    }

    // The id field is seeded from args.loginId. Login, inline-error clearing and dialog dismissal
    // all go back to the view model.
    LoginScreen(
        id = args.loginId,
        uiState = uiState,
        selectedCountryName = countryName,
        selectedCountryCode = selectedCountry.code,
        onNavigate = onNavigate,
        onBack = onBack,
        onOpenCountryPicker = { onNavigate(AuthRoute.CountryPicker) },
        onLogin = { id, password -> viewModel.login(id, password) },
        onClearInlineError = { viewModel.clearInlineInvalidCredentials() },
        onDismissDialog = { viewModel.clearDialogError() },
    )
}

/**
 * Stateless apart from the local field texts and the retained error. Every outcome comes from
 * uiState and is reported through the callbacks.
 */
@Composable
internal fun LoginScreen(
    id: String,
    uiState: LoginUiState,
    selectedCountryName: String,
    selectedCountryCode: String,
    onNavigate: (AuthRoute) -> Unit,
    onBack: () -> Unit,
    onOpenCountryPicker: () -> Unit,
    onLogin: (String, String) -> Unit,
    onClearInlineError: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    trackScreenViewEvent(screenName = AnalyticsScreenName.loginScreen)

    // Keyed on id, so a different incoming id resets the field. The password is saved across
    // configuration changes but is never keyed.
    var idContent by rememberSaveable(id) { mutableStateOf(id) }
    var passwordContent by rememberSaveable { mutableStateOf("") }

    // Holds the last error seen in the Idle state so it can still be shown while Loading replaces
    // Idle.
    var retainedErrorState by remember { mutableStateOf<LoginErrorState?>(null) }
    val idleState = uiState as? LoginUiState.Idle
    // Re-runs whenever the idle error changes, including to null. Clearing the error in Idle
    // therefore also clears the retained copy.
    LaunchedEffect(idleState?.errorState) {
        if (idleState != null) {
            retainedErrorState = idleState.errorState
        }
    }
    // During Loading the retained idle error is used, so the inline message does not vanish
    // mid-request. For any state other than Idle or Loading, idleState is null and so is
    // errorState.
    val errorState = if (uiState is LoginUiState.Loading) {
        retainedErrorState
    } else {
        idleState?.errorState
    }

    // Only dialog-kind errors of the idle state open a dialog; inline errors stay inside the login form.
    val dialogConfig = (idleState?.errorState).toDialogConfig()

    val controller = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Two requesters destructured in order: the first goes to the id field, the second to the
    // password field.
    val (idFocusRequester, passwordFocusRequester) = rememberFocusRequesters(count = 2)

    // The derived state is rebuilt whenever either text changes. It is true only when both are
    // non-blank. For example, "a" with "   " gives false.
    val isLoginButtonEnabled by remember(idContent, passwordContent) {
        derivedStateOf {
            !idContent.isBlank() && !passwordContent.isBlank()
        }
    }

    // Only the InlineInvalidCredentials kind gives an inline message. Dialog-kind errors leave it
    // null here.
    val inlineInvalidCredentials = errorState?.kind as? LoginErrorKind.InlineInvalidCredentials
    val inlineError = inlineInvalidCredentials != null
    val inlineErrorMessage = when {
        inlineInvalidCredentials == null -> null
        // Checked in order, so smsLimitPerMinute wins when both flags are true. When neither flag
        // is set, the last string is used.
        inlineInvalidCredentials.smsLimitPerMinute -> stringResource(R.string.q5)
        inlineInvalidCredentials.tooFrequent -> stringResource(R.string.V1)
        else -> stringResource(R.string.l)
    }

    ContentWidthLimiter(backgroundColor()) {
        IntroLayout(
            title = R.string.W1,
            modifier = Modifier.testTag("auth_login_screen"),
            onBack = { onBack() },
        ) {
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CountrySelectField(
                    selectedCountryName = selectedCountryName,
                    selectedCountryCode = selectedCountryCode,
                    onClick = onOpenCountryPicker,
                )

                // Every edit asks the view model to clear the inline error. The message then
                // disappears once the user starts correcting input.
                HejhomeTextField(
                    text = idContent,
                    onValueChange = {
                        idContent = it
                        onClearInlineError()
                    },
                    enabledValue = inlineError,
                    fieldType = TextFieldType.Plain,
                    customKeyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                    maxLine = 254,
                    labelRes = R.string.p3,
                    focusRequester = idFocusRequester,
                    testTag = "auth_login_email_input",
                    imeActionListener = KeyboardActions(onNext = {
                        passwordFocusRequester.requestFocus()
                    }),
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The Done action clears focus and hides the keyboard first. It submits only
                    // under the same non-blank rule as the login button, so Done with an empty id
                    // does nothing beyond closing the keyboard.
                    HejhomeTextField(
                        focusRequester = passwordFocusRequester,
                        text = passwordContent,
                        onValueChange = {
                            passwordContent = it
                            onClearInlineError()
                        },
                        labelRes = R.string.V2,
                        enabledValue = inlineError,
                        fieldType = TextFieldType.Password,
                        imeAction = ImeAction.Done,
                        testTag = "auth_login_password_input",
                        imeActionListener = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                            controller?.hide()
                            if (isLoginButtonEnabled) {
                                onLogin(
                                    idContent,
                                    passwordContent,
                                )
                            }
                        }),
                    )
                    if (inlineErrorMessage != null) {
                        HejhomeText(
                            text = inlineErrorMessage,
                            color = errorTextColor(),
                            style = HejhomeTheme.typography.caption,
                            size = PaddingSize.SMALL,
                        )
                    }
                }

                // Disabled while either field is blank. The click sends the current texts without
                // trimming.
                StyledButton(
                    text = R.string.W1,
                    enabled = isLoginButtonEnabled,
                    testTag = "auth_login_button",
                    onClick = {
                        onLogin(
                            idContent,
                            passwordContent,
                        )
                    },
                )

                // Underlined, link-style button.
                StyledButton(
                    text = R.string.h1,
                    type = ButtonType.Empty,
                    testTag = "auth_login_forgot_password",
                    style = HejhomeTheme.typography.body.copy(
                        color = primaryTextColor(),
                        textDecoration = TextDecoration.Underline,
                    ),
                    onClick = {
                        onNavigate(
                            AuthRoute.CodeSending(
                                account = idContent,
                                type = ScreenType.RESET_PASSWORD,
                                keepCountry = true,
                            ),
                        )
                    },
                )
            }
        }
    }

    // Built only from the Idle error, so the dialog is hidden while Loading even though the inline
    // error stays visible.
    if (dialogConfig != null) {
        val dialogTitle = stringResource(dialogConfig.titleRes)
        val dialogBody = stringResource(dialogConfig.bodyRes)
        // Back press and outside taps cannot dismiss the dialog. It closes only through its
        // buttons or onDismissRequest, each of which clears the dialog error in the view model.
        showCautionDialog(
            title = dialogTitle,
            body = dialogBody,
            primaryButtonText = dialogConfig.primaryButtonRes,
            secondaryButtonText = dialogConfig.secondaryButtonRes,
            onPrimaryClick = {
                when (dialogConfig.primaryAction) {
                    LoginDialogAction.Dismiss -> onDismissDialog()
                    // The error is cleared before navigating, so the dialog does not come back if
                    // the user returns to this screen. The account is the id as currently typed.
                    LoginDialogAction.ResetPassword -> {
                        onDismissDialog()
                        onNavigate(
                            AuthRoute.CodeSending(
                                account = idContent,
                                type = ScreenType.RESET_PASSWORD,
                                keepCountry = true,
                            ),
                        )
                    }
                }
            },
            onSecondaryClick = {
                when (dialogConfig.secondaryAction) {
                    // Same action mapping as the primary button. Which action each button gets
                    // comes only from the dialog config.
                    LoginDialogAction.Dismiss -> onDismissDialog()
                    LoginDialogAction.ResetPassword -> {
                        onDismissDialog()
                        onNavigate(
                            AuthRoute.CodeSending(
                                account = idContent,
                                type = ScreenType.RESET_PASSWORD,
                                keepCountry = true,
                            ),
                        )
                    }
                }
            },
            onDismissRequest = onDismissDialog,
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    }

    // Drawn after the form and dialog, so the indicator sits on top while the form stays composed
    // and the typed text is kept.
    if (uiState == LoginUiState.Loading) {
        HideKeyboard()
        LoadingIndicator()
    }
}

/**
 * Works on a nullable receiver. A null error or any non-Dialog kind returns null, which means no
 * dialog.
 */
internal fun LoginErrorState?.toDialogConfig(): LoginDialogConfig? {
    val dialog = this?.kind as? LoginErrorKind.Dialog ?: return null
    // Used as an expression with no else branch, so each LoginDialogType needs its own branch. All
    // four share the same button strings, with ResetPassword as the primary action and Dismiss as
    // the secondary. Only the title and body differ.
    return when (dialog.type) {
        LoginDialogType.PasswordError3or4 -> LoginDialogConfig(
            titleRes = R.string.N1,
            bodyRes = R.string.M1,
            primaryButtonRes = R.string.U1,
            secondaryButtonRes = R.string.L1,
            primaryAction = LoginDialogAction.ResetPassword,
            secondaryAction = LoginDialogAction.Dismiss,
        )
        LoginDialogType.PasswordError5 -> LoginDialogConfig(
            titleRes = R.string.P1,
            bodyRes = R.string.O1,
            primaryButtonRes = R.string.U1,
            secondaryButtonRes = R.string.L1,
            primaryAction = LoginDialogAction.ResetPassword,
            secondaryAction = LoginDialogAction.Dismiss,
        )
        LoginDialogType.PasswordErrorLevel2 -> LoginDialogConfig(
            titleRes = R.string.R1,
            bodyRes = R.string.Q1,
            primaryButtonRes = R.string.U1,
            secondaryButtonRes = R.string.L1,
            primaryAction = LoginDialogAction.ResetPassword,
            secondaryAction = LoginDialogAction.Dismiss,
        )
        LoginDialogType.PasswordErrorLevel3 -> LoginDialogConfig(
            titleRes = R.string.T1,
            bodyRes = R.string.S1,
            primaryButtonRes = R.string.U1,
            secondaryButtonRes = R.string.L1,
            primaryAction = LoginDialogAction.ResetPassword,
            secondaryAction = LoginDialogAction.Dismiss,
        )
    }
}
