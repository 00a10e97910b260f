/*
 * Provides the Compose screen where a user sets a new password during registration or a password
 * reset. PasswordRoute connects the Hilt view model, the analytics screen name and the session
 * bridge, and turns one-shot view model events into navigation or an error message. PasswordScreen
 * keeps the two field values and the local validation error, and draws the form. A submit runs
 * validatePassword, which calls isPasswordPolicyViolated, before onClick forwards the password to
 * register or resetPassword. On success, types that have a dialog body wait for the user to
 * confirm the dialog before navigating; all other types navigate at once.
 */
package com.aldano.feature.auth.enter.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.HejhomeTextField
import com.aldano.core.designsystem.component.IntroLayout
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.PaddingSize
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TextFieldType
import com.aldano.core.designsystem.component.rememberFocusRequesters
import com.aldano.core.designsystem.theme.BackgroundColor
import com.aldano.core.designsystem.theme.ErrorTextColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.PrimaryTextColor
import com.aldano.core.designsystem.util.ContentWidthLimiter
import com.aldano.core.designsystem.util.HideKeyboard
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.SessionExpirationBridge
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.auth.AuthRoute
import kotlinx.coroutines.flow.collectLatest

/**
 * Holds the state that must outlive one PasswordScreen pass: the server error text, whether the
 * success dialog is shown, and the navigation action it will run. It then maps the screen type to
 * the matching view model call and destination.
 */
@Composable
fun PasswordRoute(
    args: AuthRoute.Password,
    onSnackBar: (String) -> Unit,
    onBack: () -> Unit,
    onNavigateMain: () -> Unit,
    onNavigatePostSignup: () -> Unit,
    onNavigateLogin: (String) -> Unit,
    onNavigateHelp: () -> Unit,
    viewModel: PasswordViewModel = hiltViewModel()
) {
    // REGISTER reports its own screen name. Every other type is split by fromSettings, so the same
    // reset form is tracked differently when it is opened from settings than when it is reached
    // through the forgot-password path.
    trackScreenViewEvent(
        when (args.type) {
            ScreenType.REGISTER -> AnalyticsScreenName.setPasswordScreen
            else -> if (args.fromSettings) {
                AnalyticsScreenName.resetPasswordScreen
            } else {
                AnalyticsScreenName.findPwResetScreen
            }
        }
    )

    // Acquire runs when the route enters composition and release runs in onDispose, so every
    // acquire is matched by exactly one release.
    DisposableEffect(Unit) {
        SessionExpirationBridge.acquire()
        onDispose {
            SessionExpirationBridge.release()
        }
    }

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    var showSuccessDialog by remember { mutableStateOf(false) }
    // Holds the navigation action until the success dialog is confirmed. It is null whenever no
    // dialog is pending.
    var onSuccessDialogConfirm by remember { mutableStateOf<(() -> Unit)?>(null) }
    // The server message lives here rather than in PasswordScreen, so it stays visible until
    // PasswordScreen reports an edit through onClearServerError or a later success clears it.
    var serverErrorMessage by remember { mutableStateOf<String?>(null) }
    val successDialogTitleRes = getSuccessDialogTitleRes(args.type)
    val successDialogBodyRes = getSuccessDialogBodyRes(args.type)

    // Keyed on Unit, so the collector starts once and runs for as long as the route is composed.
    // collectLatest would cancel an unfinished handler when a new event arrives, but these
    // handlers do not suspend.
    LaunchedEffect(Unit) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is PasswordEvent.Success -> {
                    serverErrorMessage = null
                    val navigate = {
                        when (args.type) {
                            // A reset sends the user back to login with the same id, so it can be
                            // filled in there.
                            ScreenType.RESET_PASSWORD -> onNavigateLogin(args.id)
                            ScreenType.REGISTER -> {
                                // After registration, the event itself picks the destination:
                                // PostSignup goes to the post-signup flow and any other value goes
                                // to main.
                                if (event.navigate == PasswordNavigate.PostSignup) {
                                    onNavigatePostSignup()
                                } else {
                                    onNavigateMain()
                                }
                            }
                            else -> onNavigateMain()
                        }
                    }

                    // Navigation waits for the success dialog when the screen type has one.
                    if (successDialogBodyRes == null) {
                        navigate()
                    } else {
                        onSuccessDialogConfirm = navigate
                        showSuccessDialog = true
                    }
                }
                is PasswordEvent.Error -> {
                    // Errors that are not AuthError give a null authError, which falls through to
                    // the generic message below.
                    val authError = event.error as? AppError.AuthError

                    // Only these two auth causes get specific text. Every other auth cause and
                    // every non-auth error shares the generic message.
                    serverErrorMessage = when (authError?.auth) {
                        is AppError.Auth.ResetPasswordSameAsOld -> context.getString(R.string.d3)
                        is AppError.Auth.InvalidVerificationCode -> context.getString(R.string.x5)
                        else -> context.getString(R.string.d1)
                    }
                }
            }
        }
    }

    // For types other than REGISTER and RESET_PASSWORD, onClick does nothing, so a submit there
    // starts no request.
    PasswordScreen(
        type = args.type,
        uiState = uiState,
        onBack = onBack,
        serverErrorMessage = serverErrorMessage,
        onClearServerError = { serverErrorMessage = null },
        onClick = { newPassword ->
            when (args.type) {
                ScreenType.REGISTER -> viewModel.register(
                    args.id,
                    newPassword,
                    args.code
                )

                ScreenType.RESET_PASSWORD -> viewModel.resetPassword(
                    args.id,
                    newPassword,
                    args.code
                )

                else -> Unit
            }
        }
    )

    // Both conditions must hold. A body exists only for RESET_PASSWORD, so no other type ever
    // shows this dialog. A missing title becomes an empty string.
    if (showSuccessDialog && successDialogBodyRes != null) {
        // The dialog can only be closed through confirm, because back press, outside taps and
        // dismiss requests are all ignored. Confirm clears the stored action before running it, so
        // a second confirm cannot navigate twice.
        AppDialog(
            title = successDialogTitleRes?.let { stringResource(it) } ?: "",
            message = stringResource(successDialogBodyRes),
            onConfirm = {
                showSuccessDialog = false
                val confirm = onSuccessDialogConfirm
                onSuccessDialogConfirm = null
                confirm?.invoke()
            },
            onDismissRequest = {},
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    }
}

/**
 * The stateless form. It owns the raw field text and the local error, and sends a validated
 * password upward through onClick.
 */
@Composable
private fun PasswordScreen(
    type: ScreenType,
    uiState: PasswordUiState,
    onBack: () -> Unit,
    serverErrorMessage: String?,
    onClearServerError: () -> Unit,
    onClick: (String) -> Unit,
) {
    var password by remember { mutableStateOf("") }
    var passwordConfirm by remember { mutableStateOf("") }
    // Set only by onSubmit and cleared by any edit to either field, so a stale policy or mismatch
    // message never stays on screen after the user types.
    var localError by remember { mutableStateOf<PasswordError?>(null) }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val (passwordFocus, passwordConfirmFocus) = rememberFocusRequesters(2)

    // Keyed on both texts. The button is enabled once both fields are non-blank, even if the
    // password breaks the policy. The policy is checked only when the user submits.
    val submitEnabled by remember(password, passwordConfirm) {
        derivedStateOf { password.isNotBlank() && passwordConfirm.isNotBlank() }
    }

    // A server message takes precedence over a local validation error, so at most one message is
    // shown.
    val errorText = serverErrorMessage ?: localError?.let { stringResource(it.messageRes) }
    val isError = errorText != null

    // Accepts codes 0x21 through 0x7E, which are printable ASCII without the space. This is the
    // same '!'..'~' range that isPasswordPolicyViolated allows.
    val isPrintable: (Char) -> Boolean = { ch -> ch.code in 0x21..0x7E }

    // Shared by the Done key on the confirm field and the submit button. Unlike the button, the
    // Done key does not depend on submitEnabled.
    fun onSubmit() {
        val error = validatePassword(password, passwordConfirm)
        if (error == null) onClick(password) else localError = error
    }

    ContentWidthLimiter(BackgroundColor) {
        IntroLayout(
            title = if (type == ScreenType.REGISTER) R.string.n0 else R.string.U3,
            onBack = { onBack() }
        ) {
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HejhomeText(
                    text = stringResource(R.string.e3),
                    color = PrimaryTextColor,
                    style = HejhomeTheme.typography.body1
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    HejhomeTextField(
                        text = password,
                        labelRes = R.string.V2,
                        onValueChange = {
                            password = it
                            localError = null
                            onClearServerError()
                        },
                        enabledValue = isError,
                        fieldType = TextFieldType.Password,
                        imeAction = ImeAction.Next,
                        imeActionListener = KeyboardActions(onNext = { passwordConfirmFocus.requestFocus() }),
                        focusRequester = passwordFocus,
                        testTag = "auth_pwreset_new_password",
                        filter = isPrintable,
                    )
                    HejhomeTextField(
                        text = passwordConfirm,
                        labelRes = R.string.c0,
                        onValueChange = {
                            passwordConfirm = it
                            localError = null
                            onClearServerError()
                        },
                        enabledValue = isError,
                        fieldType = TextFieldType.Password,
                        imeAction = ImeAction.Done,
                        imeActionListener = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                            onSubmit()
                        }),
                        focusRequester = passwordConfirmFocus,
                        testTag = "auth_pwreset_confirm_password",
                        filter = isPrintable,
                    )
                    if (errorText != null) {
                        HejhomeText(
                            text = errorText,
                            color = ErrorTextColor,
                            style = HejhomeTheme.typography.caption,
                            size = PaddingSize.SMALL
                        )
                    }
                }

                StyledButton(
                    text = R.string.J0,
                    enabled = submitEnabled,
                    testTag = "auth_pwreset_submit",
                    onClick = ::onSubmit
                )
            }
        }
    }

    // While loading, the keyboard is hidden and the indicator is drawn after the form, so it
    // appears on top of it.
    if (uiState == PasswordUiState.Loading) {
        HideKeyboard()
        LoadingIndicator()
    }
}

/**
 * Returns true when [input] breaks the password policy: 8 to 20 printable ASCII characters
 * with at least one lowercase letter, uppercase letter, digit and special character.
 * Blank input is not reported as a violation.
 */
fun isPasswordPolicyViolated(input: String): Boolean {
    // Blank input returns false here, so validatePassword goes on to the mismatch check. For
    // example, an empty password with an empty confirm field returns null.
    if (input.isBlank()) return false
    if (input.length !in 8..20) return true
    // Every character must be a letter, a digit or in '!'..'~'. A space or any non-ASCII character
    // returns true at once. For example, "Abcdef1 " fails because of its final space.
    for (ch in input) {
        val isLetter = ch in 'a'..'z' || ch in 'A'..'Z'
        val isDigit = ch in '0'..'9'
        val isSpecial = ch in '!'..'~' && !isLetter && !isDigit
        if (!isLetter && !isDigit && !isSpecial) return true
    }
    // The four checks each need at least one match. For example, "Abcdefg1!" has length 9 and all
    // four kinds, so it returns false, while "abcdefg1!" has no uppercase letter and returns true.
    val hasLower = input.any { it in 'a'..'z' }
    val hasUpper = input.any { it in 'A'..'Z' }
    val hasDigit = input.any { it in '0'..'9' }
    val hasSpecial = input.any {
        it in '!'..'~' && it !in 'a'..'z' && it !in 'A'..'Z' && it !in '0'..'9'
    }
    return !hasLower || !hasUpper || !hasDigit || !hasSpecial
}

/**
 * The policy is checked before equality, so a policy error is reported even when the two fields
 * also differ.
 */
private fun validatePassword(password: String, confirm: String): PasswordError? {
    if (isPasswordPolicyViolated(password)) {
        return PasswordError.Policy
    }
    if (password != confirm) {
        return PasswordError.Mismatch
    }
    return null
}

/**
 * Only RESET_PASSWORD has a body. The null returned for every other type is what makes
 * PasswordRoute navigate straight away instead of showing a dialog.
 */
fun getSuccessDialogBodyRes(type: ScreenType): Int? {
    return when (type) {
        ScreenType.RESET_PASSWORD -> R.string.V3
        else -> null
    }
}

/**
 * Follows the same type split as getSuccessDialogBodyRes. The route only shows a title when a body
 * also exists.
 */
fun getSuccessDialogTitleRes(type: ScreenType): Int? {
    return when (type) {
        ScreenType.RESET_PASSWORD -> R.string.W3
        else -> null
    }
}
