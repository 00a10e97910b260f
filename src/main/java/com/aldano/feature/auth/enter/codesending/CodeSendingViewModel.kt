/*
 * Drives a screen that sends a verification code to an id and keeps the selected country for phone
 * codes. send records the id and sets a loading flag around the repository call. On success it
 * emits a one-off event; on failure handleError turns the error into an inline error in uiState,
 * or, in one case, an event. initCountry reads the stored user's phone code, looks up a localized
 * country name for it and selects both in the country repository, which selectedCountry exposes.
 */
package com.aldano.feature.auth.enter.codesending

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.country.CountryLanguage
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.tuya.ScreenType
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.core.repository.SelectedCountry
import com.aldano.core.repository.VerificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class CodeSendingViewModel @Inject constructor(
    private val verificationRepository: VerificationRepository,
    private val countryCodeRepository: CountryCodeRepository,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CodeSendingUiState())
    val uiState: StateFlow<CodeSendingUiState> = _uiState.asStateFlow()

    /**
     * No replay and no buffer, so an event emitted while nothing collects is lost, and emit
     * suspends until active collectors take it.
     */
    private val _events = MutableSharedFlow<CodeSendingEvent>()
    val events: SharedFlow<CodeSendingEvent> = _events.asSharedFlow()

    /**
     * Holds the id of the latest send call, set before the request so it keeps that id even when
     * sending fails; starts empty.
     */
    private val _id = MutableStateFlow("")
    val existId: StateFlow<String> = _id.asStateFlow()

    val selectedCountry: StateFlow<SelectedCountry> = countryCodeRepository.selectedCountry

    /**
     * Chooses the list language from the device locale (ko, ja, otherwise EN) and returns the name
     * of the first country whose code equals phoneCode, or an empty string when none matches or
     * loading throws.
     */
    private suspend fun resolveCountryName(phoneCode: String): String {
        return try {
            val lang = when (Locale.getDefault().language) {
                "ko" -> CountryLanguage.KO
                "ja" -> CountryLanguage.JA
                else -> CountryLanguage.EN
            }
            countryCodeRepository.loadCountries(lang)
                .firstOrNull { it.code == phoneCode }
                ?.name
                ?: ""
        } catch (e: CancellationException) {
            // Rethrown so the catch-all below does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            ""
        }
    }

    suspend fun initCountry() {
        // Falls back to dialing code 82 when the account has no usable phone code.
        val phoneCode = accountRepository.user.first()?.phoneCode?.takeIf { it.isNotBlank() } ?: "82"
        // With code 82 and no matching entry, the name stays empty but the code is still selected.
        val countryName = resolveCountryName(phoneCode)
        countryCodeRepository.selectCountry(countryName, phoneCode)
    }

    fun clearInlineError() {
        _uiState.value = _uiState.value.copy(inlineError = null)
    }

    /**
     * Returns the Job so callers can wait for or cancel the request; if it is cancelled mid-call,
     * isLoading is not reset.
     */
    fun send(id: String, type: ScreenType): Job =
        viewModelScope.launch {
            _id.value = id
            // Clears any earlier inline error so a retry starts from a clean state.
            _uiState.value = _uiState.value.copy(isLoading = true, inlineError = null)
            when (val result = verificationRepository.sendVerificationCode(id, type)) {
                is AppResult.Success -> _events.emit(CodeSendingEvent.Success)
                is AppResult.Failure -> handleError(type, result.error)
            }
            _uiState.value = _uiState.value.copy(isLoading = false)
        }

    private suspend fun handleError(screenType: ScreenType, error: AppError) {
        // Swallowed errors leave no inline error and emit no event.
        if (error.shouldSwallow()) {
            _uiState.value = _uiState.value.copy(inlineError = null)
            return
        }
        when (error) {
            is AppError.AuthError -> when (error.auth) {
                // Bind or change screens show the existing account inline; every other screen
                // clears the inline error and gets a one-off event instead.
                AppError.Auth.AccountAlreadyExists -> if (screenType.isBindOrChange()) {
                    _uiState.value = _uiState.value.copy(
                        inlineError = CodeSendingInlineError.AlreadyExistAccount,
                    )
                } else {
                    _uiState.value = _uiState.value.copy(inlineError = null)
                    _events.emit(CodeSendingEvent.AlreadyExistAccount)
                }
                AppError.Auth.AccountNotExists -> {
                    // Only the reset-password screen gets the specific no-account error; other
                    // screens get a generic message.
                    val uiError = if (screenType == ScreenType.RESET_PASSWORD) {
                        CodeSendingInlineError.NoAccountHistory
                    } else {
                        CodeSendingInlineError.Message(null)
                    }
                    _uiState.value = _uiState.value.copy(inlineError = uiError)
                }
                AppError.Auth.SmsSendReachLimitPerMinute ->
                    _uiState.value = _uiState.value.copy(
                        inlineError = CodeSendingInlineError.SmsSendReachLimitPerMinute,
                    )
                AppError.Auth.SmsSendReachLimitPer24Hours ->
                    _uiState.value = _uiState.value.copy(
                        inlineError = CodeSendingInlineError.SmsSendReachLimitPer24Hours,
                    )
                else -> _uiState.value = _uiState.value.copy(
                    inlineError = CodeSendingInlineError.Message(null),
                )
            }
            else -> _uiState.value = _uiState.value.copy(
                inlineError = CodeSendingInlineError.Message(null),
            )
        }
    }

    /**
     * Selects code 82 with an empty name and without the lookup that initCountry does.
     */
    fun selectDefaultCountry() {
        countryCodeRepository.selectCountry("", "82")
    }
}
