/*
 * Backs the verification code screen: it runs a 60-second countdown, checks an entered code and
 * sends a new one. State is either Idle or Loading, and Loading wraps the Idle that it will
 * restore. Timer ticks go through withTime, so a tick during a request updates that wrapped Idle
 * rather than being lost. checkCode and sendVerification both enter Loading, call the repository,
 * re-read the wrapped Idle and then restore it with the right inline error. Outcomes that need
 * navigation or feedback go out as one-shot events.
 */
package com.aldano.feature.auth.enter.verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.tuya.ScreenType
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.CountryCodeRepository
import com.aldano.core.repository.SelectedCountry
import com.aldano.core.repository.VerificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 인증코드 입력 화면 ViewModel.
 */
@HiltViewModel
class VerificationViewModel @Inject constructor(
    private val verificationRepository: VerificationRepository,
    private val accountRepository: AccountRepository,
    countryCodeRepository: CountryCodeRepository,
) : ViewModel() {

    /**
     * The screen's form state, meaning the countdown and inline error, lives in Idle; Loading only
     * carries it through a request.
     */
    private val _uiState = MutableStateFlow<VerificationUiState>(VerificationUiState.Idle())
    val uiState: StateFlow<VerificationUiState> = _uiState.asStateFlow()

    /**
     * Passed straight through from the repository, so the screen sees country changes as soon as
     * the repository publishes them.
     */
    val selectedCountry: StateFlow<SelectedCountry?> =
        countryCodeRepository.selectedCountry

    /**
     * No replay and no buffer, so an event emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<VerificationEvent>()
    val events: SharedFlow<VerificationEvent> = _events.asSharedFlow()

    /**
     * Holds the only running countdown; startTimer cancels it before launching a new one.
     */
    private var timerJob: Job? = null

    /**
     * Updates only the time fields and keeps the Loading wrapper, so a request in flight still
     * shows as loading.
     */
    private fun VerificationUiState.withTime(left: Int, counting: Boolean): VerificationUiState =
        when (this) {
            is VerificationUiState.Idle -> copy(currentLeftTime = left, isCounting = counting)
            is VerificationUiState.Loading -> VerificationUiState.Loading(
                lastIdle.copy(currentLeftTime = left, isCounting = counting),
            )
        }

    init {
        // The countdown starts as soon as the ViewModel is created, matching a code that was just
        // sent.
        startTimer()
    }

    private fun startTimer(from: Int = 60) {
        _uiState.update {
            // If the state was Loading, base is null, so the error is dropped and Loading is
            // replaced by a counting Idle.
            val base = it as? VerificationUiState.Idle
            VerificationUiState.Idle(
                inlineError = base?.inlineError,
                currentLeftTime = from,
                isCounting = true,
            )
        }

        // Ticks once per second: from = 60 shows 59, 58, … 0 over 60 seconds. A tick that lands
        // while Loading updates the Idle that Loading will restore.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            var remain = from
            while (remain > 0) {
                delay(1_000L)
                remain--
                _uiState.update { current ->
                    current.withTime(remain, true)
                }
            }

            // Marks the countdown finished. With from = 1 there is one tick to 0 with isCounting
            // true, and then this update sets isCounting to false.
            _uiState.update { current ->
                current.withTime(0, false)
            }
        }
    }

    fun checkCode(type: ScreenType, account: String, code: String) = viewModelScope.launch {
        // If a request is already running, its lastIdle is used, so one Loading never wraps
        // another.
        var prevIdle = _uiState.value.let { current ->
            when (current) {
                is VerificationUiState.Idle -> current
                is VerificationUiState.Loading -> current.lastIdle
            }
        }

        _uiState.value = VerificationUiState.Loading(prevIdle)
        val result = verificationRepository.verifyCode(account, code, type)
        // Timer ticks during the call changed lastIdle, so it is read again. If the state is no
        // longer Loading, the earlier snapshot is used.
        prevIdle = (_uiState.value as? VerificationUiState.Loading)?.lastIdle ?: prevIdle

        when (result) { is AppResult.Success -> {
            // The session is cleared on success for every screen type except register and reset
            // password.
            if (type != ScreenType.REGISTER && type != ScreenType.RESET_PASSWORD) {
                accountRepository.clearSession()
            }
            // The state is restored before the event is emitted, so the screen leaves a settled
            // Idle state.
            _uiState.value = prevIdle.copy(inlineError = null)
            _events.emit(VerificationEvent.Success(code))
        } is AppResult.Failure -> { val error = result.error
            // Swallowed errors end the request with no inline message.
            if (error.shouldSwallow()) {
                _uiState.value = prevIdle.copy(inlineError = null)
            } else {
                _uiState.value = prevIdle.copy(inlineError = VerificationInlineError.Message(null))
            }
        } }
    }

    /**
     * Does nothing while Loading, so an error that a request restores later is not cleared.
     */
    fun clearError() {
        val idle = _uiState.value as? VerificationUiState.Idle
        if (idle != null && idle.inlineError != null) {
            _uiState.value = idle.copy(inlineError = null)
        }
    }

    /**
     * Account-not-exists gets its own message only on the reset password and cancel account
     * screens; other screens fall through to the generic message.
     */
    private fun isAccountNotExistsForScreen(type: ScreenType, error: AppError): Boolean {
        if (type != ScreenType.RESET_PASSWORD && type != ScreenType.CANCEL_ACCOUNT) return false
        return (error as? AppError.AuthError)?.let { authError ->
            authError.auth is AppError.Auth.AccountNotExists
        } ?: false
    }

    /**
     * Any error that is not an AuthError counts as false.
     */
    private fun AppError.isSmsSendReachLimitPer24Hours(): Boolean {
        return (this as? AppError.AuthError)?.let { error ->
            error.auth is AppError.Auth.SmsSendReachLimitPer24Hours
        } ?: false
    }

    private fun AppError.isSmsSendReachLimitPerMinute(): Boolean {
        return (this as? AppError.AuthError)?.let { error ->
            error.auth is AppError.Auth.SmsSendReachLimitPerMinute
        } ?: false
    }

    fun sendVerification(account: String, type: ScreenType) = viewModelScope.launch {
        var prevIdle = _uiState.value.let { current ->
            when (current) {
                is VerificationUiState.Idle -> current
                is VerificationUiState.Loading -> current.lastIdle
            }
        }

        _uiState.value = VerificationUiState.Loading(prevIdle)
        val result = verificationRepository.sendVerificationCode(account, type)
        prevIdle = (_uiState.value as? VerificationUiState.Loading)?.lastIdle ?: prevIdle

        when (result) { is AppResult.Success -> {
            // A fresh Idle drops any old error before the countdown restarts at 60.
            _uiState.value = VerificationUiState.Idle()
            _events.emit(VerificationEvent.ReSend)
            startTimer()
        } is AppResult.Failure -> { val error = result.error
            if (error.shouldSwallow()) {
                _uiState.value = prevIdle.copy(inlineError = null)
            } else {
                // The account check runs first, so it takes priority over the SMS limit errors.
                val inlineError = when {
                    isAccountNotExistsForScreen(type, error) -> VerificationInlineError.NoAccountHistory
                    error.isSmsSendReachLimitPerMinute() -> VerificationInlineError.SmsSendReachLimitPerMinute
                    error.isSmsSendReachLimitPer24Hours() -> VerificationInlineError.SmsSendReachLimitPer24Hours
                    else -> VerificationInlineError.Message(null)
                }
                // On a failed send the countdown is stopped and shown as 0, not counting.
                timerJob?.cancel()
                _uiState.value = VerificationUiState.Idle(
                    inlineError = inlineError,
                    currentLeftTime = 0,
                    isCounting = false,
                )
            }
        } }
    }
}
