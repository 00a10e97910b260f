/*
 * Drives the login screen: checks the id against the selected country, calls the auth repository,
 * and turns its result into a UI state plus one-shot events. uiState holds Idle or Loading, where
 * Idle may carry an error state; events carries Success, MfaRequired and Failure signals. Failures
 * pass through handleError, which either clears the error state or maps the error to an inline or
 * dialog kind via resolveLoginError. Country selection is delegated to the country code
 * repository, whose current value login reads when it starts.
 */
package com.aldano.feature.auth.enter.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.base.isValidPhone
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.base.analytics.setUser
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.core.repository.LoginOutcome
import com.aldano.core.repository.SelectedCountry
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val countryCodeRepository: CountryCodeRepository,
    private val analyticsHelper: AnalyticsHelper,
) : ViewModel() {

    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Idle())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * Built with no replay and no buffer, so an event emitted while nothing collects is not kept,
     * and emit suspends until active collectors receive it.
     */
    private val _events = MutableSharedFlow<LoginEvent>()
    val events: SharedFlow<LoginEvent> = _events.asSharedFlow()

    val selectedCountry: StateFlow<SelectedCountry> = countryCodeRepository.selectedCountry

    /**
     * Acts only on an Idle state showing an inline error, so a dialog error or a Loading state is
     * left as it is.
     */
    fun clearInlineInvalidCredentials() {
        val current = _uiState.value
        if (current is LoginUiState.Idle && current.errorState?.kind is LoginErrorKind.InlineInvalidCredentials) {
            _uiState.value = current.copy(errorState = null)
        }
    }

    /**
     * The counterpart of clearInlineInvalidCredentials: an inline error or a Loading state is left
     * as it is.
     */
    fun clearDialogError() {
        val current = _uiState.value
        if (current is LoginUiState.Idle && current.errorState?.kind is LoginErrorKind.Dialog) {
            _uiState.value = current.copy(errorState = null)
        }
    }

    private suspend fun handleError(error: AppError) {
        // If the state is Loading, as it is during login, the cast fails and a fresh Idle replaces
        // it, so the spinner still ends.
        if (error.shouldSwallow()) {
            // Swallowed errors only clear any shown error state.
            _uiState.value = (_uiState.value as? LoginUiState.Idle)?.copy(errorState = null)
                ?: LoginUiState.Idle()
            return
        }
        val resolution = resolveLoginError(error)
        // Replaces the whole state, so a previous error is overwritten rather than merged.
        _uiState.value = LoginUiState.Idle(errorState = resolution.errorState)
        if (resolution.shouldEmitSnack) {
            _events.emit(LoginEvent.Failure(error))
        }
    }

    /**
     * Each call launches a new coroutine and returns its Job, which callers can join or cancel.
     */
    fun login(id: String, pwd: String): Job = viewModelScope.launch {
        // Read once per call. For example, with code "1" and an id that passes isValidPhone, the
        // inline error is set without ever entering Loading.
        val countryCode = countryCodeRepository.selectedCountry.value.code
        // Rejected locally, without a server call, when a non-KR country is
        // selected and the id passes the phone check.
        if (countryCode != "82" && id.isValidPhone()) {
            _uiState.value = LoginUiState.Idle(
                errorState = LoginErrorState(
                    kind = LoginErrorKind.InlineInvalidCredentials(),
                ),
            )
            return@launch
        }
        // Set only after the local check passes, so the early return never leaves the screen stuck
        // in Loading.
        _uiState.value = LoginUiState.Loading
        when (val result = authRepository.login(id, pwd, countryCode)) {
            is AppResult.Success -> when (val outcome = result.value) {
                is LoginOutcome.Success -> {
                    // The state returns to Idle before the event is emitted, so the screen is not
                    // still Loading while collectors react to Success.
                    _uiState.value = LoginUiState.Idle()
                    // Identify the user before Success is emitted.
                    analyticsHelper.setUser(id, authRepository.getAccessToken())
                    _events.emit(LoginEvent.Success)
                }
                is LoginOutcome.MfaRequired -> {
                    _uiState.value = LoginUiState.Idle()
                    _events.emit(
                        LoginEvent.MfaRequired(
                            outcome.maskedPhone,
                            outcome.maskedEmail,
                        ),
                    )
                }
            }
            is AppResult.Failure -> handleError(result.error)
        }
    }

    /**
     * Resets the selection to code "82" with an empty name.
     */
    fun selectDefaultCountry() { countryCodeRepository.selectCountry("", "82") }

    private fun resolveLoginError(error: AppError): LoginErrorResolution {
        // Only AuthError carries an auth value; any other error gives null, falls to else, and
        // shows the plain inline invalid-credentials error.
        val auth = (error as? AppError.AuthError)?.auth
        return when (auth) {
            AppError.Auth.PasswordWrong -> LoginErrorResolution(
                LoginErrorState(LoginErrorKind.InlineInvalidCredentials()),
                false,
            )
            AppError.Auth.RequestTooFrequent -> LoginErrorResolution(
                LoginErrorState(LoginErrorKind.InlineInvalidCredentials(tooFrequent = true)),
                false,
            )
            AppError.Auth.SmsSendReachLimitPerMinute -> LoginErrorResolution(
                LoginErrorState(LoginErrorKind.InlineInvalidCredentials(smsLimitPerMinute = true)),
                false,
            )
            AppError.Auth.PasswordAttemptWarning -> LoginErrorResolution(
                LoginErrorState(LoginErrorKind.Dialog(LoginDialogType.PasswordError3or4)),
                false,
            )
            is AppError.Auth.PasswordBlocked -> {
                // Used as an expression, so this when must cover every duration. For example,
                // MINUTES_15 selects the PasswordErrorLevel2 dialog.
                val type = when (auth.duration) {
                    AppError.PasswordBlockDuration.MINUTES_5 -> LoginDialogType.PasswordError5
                    AppError.PasswordBlockDuration.MINUTES_15 -> LoginDialogType.PasswordErrorLevel2
                    AppError.PasswordBlockDuration.MINUTES_30 -> LoginDialogType.PasswordErrorLevel3
                }
                LoginErrorResolution(LoginErrorState(LoginErrorKind.Dialog(type)), false)
            }
            else -> LoginErrorResolution(
                LoginErrorState(LoginErrorKind.InlineInvalidCredentials()),
                false,
            )
        }
    }

    /**
     * Changes show up in selectedCountry through the repository's flow, not through any state held
     * here.
     */
    fun selectCountry(name: String, code: String) {
        countryCodeRepository.selectCountry(name, code)
    }
}
