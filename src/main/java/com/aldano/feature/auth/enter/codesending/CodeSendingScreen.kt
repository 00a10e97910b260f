/*
 * Builds the step of the auth flow that requests a verification code. CodeSendingRoute connects
 * CodeSendingViewModel's flows and one-shot events to the stateless CodeSendingScreen, and it
 * handles navigation, the terms sheet and the existing-account dialog. The typed id lives in
 * saveable state in the route, and the screen reports edits and send taps back through callbacks.
 * For REGISTER, a send tap first hides the keyboard and opens a terms sheet, and only that sheet's
 * agree action calls viewModel.send; the other types send at once. Country setup runs once per
 * saved-state handle, guarded by a flag key.
 */
package com.aldano.feature.auth.enter.codesending

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.HejhomeTextField
import com.aldano.core.designsystem.component.IntroLayout
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.PaddingSize
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TextFieldType
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.errorColor
import com.aldano.core.designsystem.util.ContentWidthLimiter
import com.aldano.core.designsystem.util.HideKeyboard
import com.aldano.core.designsystem.util.encodeUrl
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.constants.UrlConstants
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.country.component.CountrySelectField
import com.aldano.feature.auth.enter.codesending.component.termsAgreementBottomSheet
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * This stateful entry point owns the local UI state (id, sheet and dialog flags, checkboxes) and
 * turns screen callbacks into view model calls or navigation.
 */
@Composable
internal fun CodeSendingRoute(
    args: AuthRoute.CodeSending,
    onBack: () -> Unit,
    onNavigate: (AuthRoute) -> Unit,
    savedStateHandle: SavedStateHandle,
    onNavigateToVerification: (String) -> Unit,
    viewModel: CodeSendingViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val existId by viewModel.existId.collectAsStateWithLifecycle()
    val selectedCountry by viewModel.selectedCountry.collectAsStateWithLifecycle()
    var isCountryInitialized by remember { mutableStateOf(false) }
    // The initializer runs only once and is then restored from saved state, so later `existId`
    // emissions do not overwrite what the user typed. A non-blank `existId` wins over `args.account`.
    var id by rememberSaveable {
        val raw = existId.ifBlank { args.account }
        mutableStateOf(raw.stripCountryPrefix())
    }
    // This sits in the composable body, so it logs on every recomposition, not just once.
    Timber.d("CodeSendingRoute init - args.account='${args.account}', args.type=${args.type}, existId='$existId', id='$id'")

    // This flag uses remember rather than rememberSaveable, so an open dialog is lost on
    // configuration change while the sheet flags survive.
    var showDialog by remember { mutableStateOf(false) }
    var showTermsSheet by rememberSaveable { mutableStateOf(false) }
    var privacyChecked by rememberSaveable { mutableStateOf(false) }
    var termsChecked by rememberSaveable { mutableStateOf(false) }
    var pendingTermsSheet by rememberSaveable { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)

    // Before the one-time init runs, the code is forced to "82", so isKorea is true on the first
    // frames whatever the view model holds.
    val countryCode = if (!isCountryInitialized) "82" else selectedCountry.code
    // Before init, the name is shown only when keepCountry is set, so a carried-over country
    // appears at once. Example: keepCountry = false gives "" on the first frame, then
    // selectedCountry.name after the effect runs.
    val countryName = when {
        !isCountryInitialized && args.keepCountry -> selectedCountry.name
        isCountryInitialized -> selectedCountry.name
        else -> ""
    }

    // The saved-state flag stops the country choice from being reset each time this effect
    // restarts with the same handle, for example after returning from another destination.
    LaunchedEffect(Unit) {
        if (savedStateHandle.get<Boolean>("KEY_CODESENDING_COUNTRY_INIT_ONCE") != true) {
            // The order matters. Bind and change types call initCountry even when keepCountry is
            // true. keepCountry alone leaves the view model's country untouched, and every other
            // case selects the default.
            when {
                args.type.isBindOrChange() -> viewModel.initCountry()
                args.keepCountry -> Unit
                else -> viewModel.selectDefaultCountry()
            }
            savedStateHandle["KEY_CODESENDING_COUNTRY_INIT_ONCE"] = true
        }
        // This is set even when the flag was already saved, so a restored route switches to the
        // real country values.
        isCountryInitialized = true
    }

    LaunchedEffect(true) {
        // The handlers read id through its state delegate, so Success navigates with the latest
        // typed value, not the value at launch.
        viewModel.events.collectLatest {
            when (it) {
                is CodeSendingEvent.Success -> {
                    onNavigateToVerification(id)
                }

                is CodeSendingEvent.AlreadyExistAccount -> {
                    showDialog = true
                }
            }
        }
    }

    // The effect restarts when either key changes. The sheet opens only once the IME inset reaches
    // 0, and clearing pendingTermsSheet makes it fire once per tap.
    LaunchedEffect(pendingTermsSheet, imeBottom) {
        if (pendingTermsSheet && imeBottom == 0) {
            showTermsSheet = true
            pendingTermsSheet = false
        }
    }

    // isKorea comes from countryCode, which includes the "82" fallback, while selectedCountryCode
    // passes the view model's code directly.
    CodeSendingScreen(
        uiState = uiState,
        id = id,
        type = args.type,
        selectedCountryName = countryName,
        selectedCountryCode = selectedCountry.code,
        isKorea = countryCode == "82",
        onBack = onBack,
        onValueChange = { id = it },
        onClearInlineError = { viewModel.clearInlineError() },
        onOpenCountryPicker = { onNavigate(AuthRoute.CountryPicker) },
        onSendVerifyCode = { account ->
            if (args.type == com.aldano.core.model.tuya.ScreenType.REGISTER) {
                // Both checkboxes are cleared so each attempt starts unchecked. The account
                // argument is not used on this path; the sheet later sends the route's id.
                privacyChecked = false
                termsChecked = false
                keyboardController?.hide()
                pendingTermsSheet = true
            } else {
                // Non-register types skip the terms sheet and send the account from the screen
                // straight away.
                viewModel.send(account, args.type)
            }
        }
    )

    if (showTermsSheet) {
        val context = LocalContext.current
        // The language is read once per context rather than on every recomposition.
        val lang = remember(context) { getSavedLanguage(context) }
        // This local shadows the outer countryCode and uses the view model's code without the "82"
        // fallback.
        val countryCode = selectedCountry.code

        // Dismissing the sheet clears both checkboxes. Agreeing closes the sheet and then sends
        // the current id with args.type.
        termsAgreementBottomSheet(
            privacyChecked = privacyChecked,
            termsChecked = termsChecked,
            onPrivacyCheckedChange = { privacyChecked = it },
            onTermsCheckedChange = { termsChecked = it },
            onDismiss = {
                showTermsSheet = false
                privacyChecked = false
                termsChecked = false
            },
            onViewPrivacy = {
                onNavigate(
                    AuthRoute.Webview(
                        url = UrlConstants.getPrivacyUrl(countryCode, lang).encodeUrl(),
                        screenName = AnalyticsScreenName.privacyScreen.name
                    )
                )
            },
            onViewTerms = {
                onNavigate(
                    AuthRoute.Webview(
                        url = UrlConstants.getTermsUrl(countryCode, lang).encodeUrl(),
                        screenName = AnalyticsScreenName.agreementScreen.name
                    )
                )
            },
            onAgreeAndContinue = {
                showTermsSheet = false
                viewModel.send(id, args.type)
            }
        )
    }

    // Outside taps and back presses cannot close this dialog. Confirm opens Login with the typed
    // id, the current country and prefillId set.
    if (showDialog) {
        AppDialog(
            message = stringResource(getAlreadyExistAccountStRes()),
            onConfirm = {
                showDialog = false
                onNavigate(AuthRoute.Login(id, selectedCountry.name, selectedCountry.code, prefillId = true))
            },
            onDismiss = {
                showDialog = false
            },
            onDismissRequest = {
                showDialog = false
            },
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
        )
    }

}

/**
 * This composable is stateless: it renders only from its parameters and reports input through
 * callbacks, which lets the previews drive it without a view model.
 */
@Composable
internal fun CodeSendingScreen(
    uiState: CodeSendingUiState,
    id: String,
    type: com.aldano.core.model.tuya.ScreenType,
    selectedCountryName: String,
    selectedCountryCode: String,
    isKorea: Boolean,
    onBack: () -> Unit,
    onValueChange: (String) -> Unit,
    onClearInlineError: () -> Unit,
    onOpenCountryPicker: () -> Unit,
    onSendVerifyCode: (String) -> Unit,
) {
    val screenSpec = remember(type) {
        // The when has no else branch, so it must list every ScreenType value.
        when (type) {
            com.aldano.core.model.tuya.ScreenType.REGISTER -> AnalyticsScreenName.signUpScreen
            com.aldano.core.model.tuya.ScreenType.RESET_PASSWORD -> AnalyticsScreenName.findPasswordScreen
            com.aldano.core.model.tuya.ScreenType.CANCEL_ACCOUNT -> AnalyticsScreenName.deleteAccountScreen
            com.aldano.core.model.tuya.ScreenType.BIND_PHONE -> AnalyticsScreenName.phoneNumberScreen
            com.aldano.core.model.tuya.ScreenType.BIND_EMAIL -> AnalyticsScreenName.linkEmailScreen
            com.aldano.core.model.tuya.ScreenType.CHANGE_PHONE -> AnalyticsScreenName.changePhoneNumberScreen
            com.aldano.core.model.tuya.ScreenType.CHANGE_EMAIL -> AnalyticsScreenName.changeEmailScreen
        }
    }
    trackScreenViewEvent(screenName = screenSpec)

    // Keying remember on id and isKorea rebuilds the derived state whenever either one changes.
    val isButtonEnabled by remember(id, isKorea) {
        derivedStateOf { isCodeSendingButtonEnabled(id, isKorea) }
    }

    // This is null when uiState has no inline error, which also hides the error text below the
    // field.
    val error: String? = uiState.inlineError?.let { inlineError ->
        when (inlineError) {
            CodeSendingInlineError.NoAccountHistory ->
                stringResource(R.string.y5)

            CodeSendingInlineError.SmsSendReachLimitPerMinute ->
                stringResource(R.string.q5)

            CodeSendingInlineError.SmsSendReachLimitPer24Hours ->
                stringResource(R.string.w5)

            CodeSendingInlineError.AlreadyExistAccount -> {
                // Phone bind and change types use R.string.F; every other type uses R.string.D.
                if (type == com.aldano.core.model.tuya.ScreenType.BIND_PHONE || type == com.aldano.core.model.tuya.ScreenType.CHANGE_PHONE) {
                    stringResource(R.string.F)
                }
                else {
                    stringResource(R.string.D)
                }
            }

            is CodeSendingInlineError.Message ->
                when {
                    type == com.aldano.core.model.tuya.ScreenType.BIND_EMAIL || type == com.aldano.core.model.tuya.ScreenType.CHANGE_EMAIL -> {
                        stringResource(R.string.N0)
                    }
                    isKorea && (type != com.aldano.core.model.tuya.ScreenType.REGISTER || !id.contains("@")) -> {
                        stringResource(R.string.n3)
                    }
                    else -> {
                        stringResource(R.string.N0)
                    }
                }
        }
    }
    val hasError = error != null

    // REGISTER uses m0, reset and cancel share f1, the phone types share O, and the email types
    // share N.
    val titleRes = when (type) {
        com.aldano.core.model.tuya.ScreenType.REGISTER -> R.string.m0

        com.aldano.core.model.tuya.ScreenType.RESET_PASSWORD,
        com.aldano.core.model.tuya.ScreenType.CANCEL_ACCOUNT,
        -> R.string.f1

        com.aldano.core.model.tuya.ScreenType.BIND_PHONE, com.aldano.core.model.tuya.ScreenType.CHANGE_PHONE -> R.string.O

        com.aldano.core.model.tuya.ScreenType.BIND_EMAIL, com.aldano.core.model.tuya.ScreenType.CHANGE_EMAIL -> R.string.N
    }
    val hintRes = resolveCodeSendingHintRes(type, isKorea)

    ContentWidthLimiter(color = backgroundColor()) {
        IntroLayout(
            title = titleRes,
            modifier = Modifier.testTag("auth_code_sending_screen"),
            onBack = onBack,
        ) {
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The country field is disabled for the same bind and change types whose country
                // the route sets through initCountry.
                CountrySelectField(
                    selectedCountryName = selectedCountryName,
                    selectedCountryCode = selectedCountryCode,
                    onClick = onOpenCountryPicker,
                    enabled = !type.isBindOrChange()
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Every edit forwards the new text first and then clears the view model's
                    // inline error, so stale error text disappears as soon as the user types.
                    HejhomeTextField(
                        text = id,
                        labelRes = hintRes,
                        onValueChange = {
                            onValueChange(it)
                            onClearInlineError()
                        },
                        enabledValue = hasError,
                        fieldType = TextFieldType.Plain,
                        imeAction = ImeAction.Done,
                        maxLine = 254,
                        onImeAction = {
                            if (isButtonEnabled) {
                                // The keyboard Done action uses the same gate as the button, so it
                                // cannot send while the button is disabled.
                                onSendVerifyCode(id)
                            }
                        },
                        testTag = "auth_signup_email_input"
                    )
                    if (hasError) {
                        HejhomeText(
                            text = error ?: "",
                            color = errorColor(),
                            size = PaddingSize.SMALL,
                            style = HejhomeTheme.typography.bodySmall
                        )
                    }
                }

                StyledButton(
                    text = R.string.j1,
                    enabled = isButtonEnabled,
                    testTag = "auth_signup_send_code",
                    onClick = {
                        Timber.d("CodeSendingScreen button clicked - id='$id', idLength=${id.length}")
                        onSendVerifyCode(id)
                    }
                )
            }
        }
    }

    // While loading, the keyboard is hidden and the indicator is drawn after the content, on top
    // of it.
    if (uiState.isLoading) {
        HideKeyboard()
        LoadingIndicator()
    }
}

// Removes a leading "+<digits>-" country prefix from phone numbers; e-mail addresses are kept as they are.
private fun String.stripCountryPrefix(): String {
    // Any '@' anywhere in the string makes it count as an e-mail address.
    if (contains('@')) return this
    // Only a prefix at the very start is removed, and the "+" is optional. Example: "+82-10-1234"
    // becomes "10-1234", and "010-1234-5678" becomes "1234-5678".
    return this.replaceFirst(Regex("^\\+?\\d+-"), "")
}
