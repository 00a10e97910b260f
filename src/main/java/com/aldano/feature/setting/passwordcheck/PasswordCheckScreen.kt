/*
 * Runs a password re-entry step within the settings flow. The route keeps the typed password and
 * an optional error message in remembered state and hands both to a stateless screen. It submits
 * the password to the view model and listens for the view model's events. A verified event passes
 * the account to onSuccess. An invalid event stores a localized message that the screen shows
 * under the field, and the next keystroke clears it. The screen picks its texts and analytics
 * screen name by whether the account passes isValidEmail.
 */
package com.aldano.feature.setting.passwordcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.aldano.core.base.isValidEmail
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.HejhomeTextField
import com.aldano.core.designsystem.component.IntroLayout
import com.aldano.core.designsystem.component.PaddingSize
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TextFieldType
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.LinkTextColor
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.setting.SettingRoute

import kotlinx.coroutines.flow.collectLatest

/**
 * Stateful entry point that owns the input state and turns screen callbacks into view-model calls
 * and navigation. The account from the route arguments is what every outgoing callback receives.
 */
@Composable
fun PasswordCheckRoute(
    args: SettingRoute.PasswordCheck,
    onBack: () -> Unit,
    onNavigateToCodeSending: (String) -> Unit,
    onSuccess: (String) -> Unit,
    viewModel: PasswordCheckViewModel = hiltViewModel()
) {
    // Held with remember, so the text survives recomposition but not a configuration change or
    // process recreation.
    val password = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Resolved here during composition because stringResource cannot be called from the event
    // collector. The collector captures this already-localized text.
    val invalidPasswordMessage = stringResource(R.string.Z2)

    // Keyed on the events flow, so collection restarts only if the view model exposes a different
    // flow instance. With collectLatest, a newer event cancels handling of an older one, but both
    // handlers here finish immediately.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is PasswordCheckEvent.PasswordVerified -> onSuccess(args.account)
                is PasswordCheckEvent.InvalidPassword -> showErrorMessage(errorMessage, invalidPasswordMessage)
            }
        }
    }

    // The state values are read here, so any change to password or error recomposes the screen
    // with fresh arguments.
    return PasswordCheckScreen(
        account = args.account,
        password = getPassword(password),
        onPasswordChange = { onPasswordInput(password, errorMessage, it) },
        onBack = onBack,
        onNextClick = { submitPassword(viewModel, password) },
        onFindPasswordClick = { navigateToCodeSending(onNavigateToCodeSending, args) },
        errorMessage = getErrorMessage(errorMessage)
    )
}

private fun getPassword(password: MutableState<String>): String = password.value

private fun setPassword(password: MutableState<String>, value: String) {
    password.value = value
}

private fun getErrorMessage(errorMessage: MutableState<String?>): String? = errorMessage.value

private fun setErrorMessage(errorMessage: MutableState<String?>, value: String?) {
    errorMessage.value = value
}

/**
 * The password is written first, and then any visible error is dropped. For example, after an
 * invalid attempt shows the message, the first typed character removes it. The null check avoids a
 * state write when no error is showing.
 */
private fun onPasswordInput(
    password: MutableState<String>,
    errorMessage: MutableState<String?>,
    value: String
) {
    setPassword(password, value)
    if (getErrorMessage(errorMessage) != null) {
        setErrorMessage(errorMessage, null)
    }
}

/**
 * Sends the current text. The outcome arrives later as a PasswordCheckEvent through the collector
 * in the route, not as a return value.
 */
private fun submitPassword(viewModel: PasswordCheckViewModel, password: MutableState<String>) {
    viewModel.checkPassword(getPassword(password))
}

private fun navigateToCodeSending(
    onNavigateToCodeSending: (String) -> Unit,
    args: SettingRoute.PasswordCheck
) {
    onNavigateToCodeSending(args.account)
}

/**
 * Stateless UI: it only renders the given values and forwards user actions through the callbacks.
 */
@Composable
fun PasswordCheckScreen(
    account: String,
    password: String,
    onPasswordChange: (String) -> Unit,
    onBack: () -> Unit,
    onNextClick: () -> Unit,
    onFindPasswordClick: () -> Unit,
    errorMessage: String?
) {
    // Recomputed only when the account changes, so the email check does not rerun on every
    // keystroke.
    val isEmailFlow = remember(account) { account.isValidEmail() }
    trackScreenViewEvent(
        if (isEmailFlow) AnalyticsScreenName.changeEmailScreen else AnalyticsScreenName.changePhoneNumberScreen
    )
    val displayInfo = createDisplayInfo(account)

    IntroLayout(
        title = displayInfo.titleRes,
        onBack = onBack
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .safeDrawingPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HejhomeText(
                text = stringResource(displayInfo.subtitleRes, *displayInfo.subtitleFormatArgs),
                style = HejhomeTheme.typography.body1
            )
            Spacer(modifier = Modifier.height(32.dp))

            // The keyboard action submits only for non-empty input, matching the button's enabled
            // rule, so an empty password is never sent from either path.
            HejhomeTextField(
                text = password,
                labelRes = R.string.V2,
                onValueChange = onPasswordChange,
                enabledValue = errorMessage != null,
                fieldType = TextFieldType.Password,
                onImeAction = {
                    if (password.isNotEmpty()) {
                        onNextClick()
                    }
                }
            )

            // The error text appears only while errorMessage is non-null.
            errorMessage?.let {
                HejhomeText(
                    text = it,
                    color = MaterialTheme.colorScheme.error,
                    size = PaddingSize.SMALL,
                    style = HejhomeTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.height(40.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Disabled while the field is empty, so onNextClick is reached only with at least
                // one character typed.
                StyledButton(
                    text = R.string.C2,
                    enabled = password.isNotEmpty(),
                    onClick = onNextClick
                )

                // The whole string is one plain annotated string, so a tap anywhere on it triggers
                // the callback and the tap offset is ignored.
                val annotatedString = AnnotatedString(stringResource(R.string.f1))
                ClickableText(
                    text = annotatedString,
                    style = TextStyle(
                        color = LinkTextColor,
                        textDecoration = TextDecoration.Underline
                    ),
                    onClick = { onFindPasswordClick() }
                )
            }
        }
    }
}

// Email accounts and phone accounts get different title and subtitle texts.
@Composable
internal fun createDisplayInfo(account: String): PasswordCheckDisplayInfo {
    // Each branch passes the account as the single format argument to its subtitle resource, so
    // the shown subtitle includes the account itself.
    val isEmailFlow = remember(account) { account.isValidEmail() }
    // Keyed on both values so that a new account rebuilds the info even when the email-or-not
    // result stays the same.
    return remember(isEmailFlow, account) {
        if (isEmailFlow) {
            PasswordCheckDisplayInfo(
                titleRes = R.string.V,
                subtitleRes = R.string.Y2,
                subtitleFormatArgs = arrayOf(account)
            )
        } else {
            PasswordCheckDisplayInfo(
                titleRes = R.string.Z,
                subtitleRes = R.string.a3,
                subtitleFormatArgs = arrayOf(account)
            )
        }
    }
}

/**
 * Called from the event collector for an invalid password. Setting the state makes the screen
 * recompose and show the message under the field.
 */
private fun showErrorMessage(
    errorMessage: MutableState<String?>,
    message: String
) {
    setErrorMessage(errorMessage, message)
}
