/*
 * Runs an MFA code screen: it holds an Idle or Loading state in a StateFlow, sends one-off events
 * for a verified code and for a resend, and owns one countdown job. Submit and resend both switch
 * to Loading, which wraps the last Idle, and then call the repository. When the call returns they
 * rebuild Idle from whatever Loading holds at that moment. The countdown starts at construction
 * and restarts after a successful resend.
 */
package com.aldano.feature.auth.enter.mfa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.repository.MfaRepository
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

@HiltViewModel
class MfaVerificationViewModel @Inject constructor(
    private val mfaRepository: MfaRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<MfaVerificationUiState>(MfaVerificationUiState.Idle())
    val uiState: StateFlow<MfaVerificationUiState> = _uiState.asStateFlow()

    /**
     * With no replay, any event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<MfaVerificationEvent>()
    val events: SharedFlow<MfaVerificationEvent> = _events.asSharedFlow()

    private var timerJob: Job? = null

    /**
     * Loading keeps its wrapper and only its inner Idle gets the new time, so ticks keep counting
     * while a call is in flight.
     */
    private fun MfaVerificationUiState.withTime(left: Int, counting: Boolean): MfaVerificationUiState =
        when (this) {
            is MfaVerificationUiState.Idle -> copy(currentLeftTime = left, isCounting = counting)
            is MfaVerificationUiState.Loading -> MfaVerificationUiState.Loading(
                lastIdle.copy(currentLeftTime = left, isCounting = counting),
            )
        }

    init {
        startTimer()
    }

    fun clearInlineError() {
        (_uiState.value as? MfaVerificationUiState.Idle)?.let { idle ->
            if (idle.inlineError != null) {
                _uiState.value = idle.copy(inlineError = null)
            }
        }
    }

    fun resendMfaCode(): Job = viewModelScope.launch {
        var lastIdle = when (val s = _uiState.value) {
            is MfaVerificationUiState.Idle -> s
            is MfaVerificationUiState.Loading -> s.lastIdle
        }
        _uiState.value = MfaVerificationUiState.Loading(lastIdle)
        val result = mfaRepository.sendMfaCode()
        // The timer may have changed the wrapped Idle during the call. For example, 42 seconds
        // left at the start and a 3-second call give 39 here.
        lastIdle = (_uiState.value as? MfaVerificationUiState.Loading)?.lastIdle ?: lastIdle
        when (result) {
            is AppResult.Success -> {
                // startTimer below overwrites this with a full 60-second countdown.
                _uiState.value = MfaVerificationUiState.Idle()
                _events.emit(MfaVerificationEvent.ReSend)
                startTimer()
            }

            is AppResult.Failure -> {
                if (result.error.shouldSwallow()) {
                    _uiState.value = lastIdle.copy(inlineError = null)
                } else {
                    // A resend failure that is not swallowed stops the countdown and shows zero
                    // time alongside the error.
                    timerJob?.cancel()
                    _uiState.value = MfaVerificationUiState.Idle(
                        inlineError = MfaInlineError.CodeInvalid,
                        currentLeftTime = 0,
                        isCounting = false,
                    )
                }
            }
        }
    }

    // Counts down once per second from [from], then marks the timer as stopped.
    fun startTimer(from: Int = 60) {
        // Any current state, including Loading, becomes a counting Idle, and an existing inline
        // error is kept.
        _uiState.update {
            MfaVerificationUiState.Idle(
                inlineError = (it as? MfaVerificationUiState.Idle)?.inlineError,
                currentLeftTime = from,
                isCounting = true,
            )
        }

        // Cancelling first leaves a single job writing the time.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            var time = from
            // From 2: wait, show 1, wait, show 0, then mark stopped. From 0 or below, it marks
            // stopped at once.
            if (time > 0) {
                delay(1000L)
                // A tick that lands while Loading updates the Idle that Loading will restore.
                do {
                    time--
                    _uiState.update {
                        it.withTime(time, true)
                    }
                    if (time > 0) delay(1000L)
                } while (time > 0)
            }
            _uiState.update {
                it.withTime(0, false)
            }
        }
    }

    fun submitMfaCode(code: String): Job = viewModelScope.launch {
        var lastIdle = when (val s = _uiState.value) {
            is MfaVerificationUiState.Idle -> s
            is MfaVerificationUiState.Loading -> s.lastIdle
        }
        _uiState.value = MfaVerificationUiState.Loading(lastIdle)
        val result = mfaRepository.verifyMfaCode(code)
        lastIdle = (_uiState.value as? MfaVerificationUiState.Loading)?.lastIdle ?: lastIdle
        when (result) {
            is AppResult.Success -> {
                // The remaining time is kept and the error is cleared.
                _uiState.value = lastIdle.copy(inlineError = null)
                _events.emit(MfaVerificationEvent.Success)
            }

            is AppResult.Failure -> {
                // Swallowed errors restore the screen with no message, so the code can be entered
                // again.
                if (result.error.shouldSwallow()) {
                    _uiState.value = lastIdle.copy(inlineError = null)
                } else {
                    _uiState.value = lastIdle.copy(inlineError = MfaInlineError.CodeInvalid)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope jobs are cancelled by the framework, and the repository is told to cancel
        // its own work too.
        mfaRepository.cancel()
    }
}
