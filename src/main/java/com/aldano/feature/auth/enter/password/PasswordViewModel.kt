/*
 * Drives the last password step of both sign-up and password reset. Each action sets uiState to
 * Loading, calls AuthRepository, and sets it back to Idle. Each result goes out as a one-off event
 * on events: a success names the next destination, and a failure carries the AppError unless
 * shouldSwallow says to drop it.
 */
package com.aldano.feature.auth.enter.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<PasswordUiState>(PasswordUiState.Idle)
    val uiState: StateFlow<PasswordUiState> = _uiState.asStateFlow()

    /**
     * This flow has no replay and no buffer. An event emitted while nothing collects is lost, and
     * emit suspends until every active collector has taken it.
     */
    private val _events = MutableSharedFlow<PasswordEvent>()
    val events: SharedFlow<PasswordEvent> = _events.asSharedFlow()

    private suspend fun emitError(error: AppError) {
        if (error.shouldSwallow()) return
        _events.emit(PasswordEvent.Error(error))
    }

    /**
     * Returns the launched Job. Calls are not deduplicated, so two quick taps start two repository
     * requests.
     */
    fun register(id: String, password: String, verificationCode: String) =
        viewModelScope.launch {
            _uiState.value = PasswordUiState.Loading
            when (val result = authRepository.register(id, password, verificationCode)) {
                is AppResult.Success -> _events.emit(PasswordEvent.Success(PasswordNavigate.PostSignup))
                is AppResult.Failure -> emitError(result.error)
            }
            // This runs only after the event has been emitted or swallowed, so the screen stays in
            // Loading until the result is delivered.
            _uiState.value = PasswordUiState.Idle
        }

    fun resetPassword(id: String, password: String, verificationCode: String) =
        viewModelScope.launch {
            _uiState.value = PasswordUiState.Loading
            when (val result = authRepository.confirmPasswordReset(id, password, verificationCode)) {
                is AppResult.Success -> _events.emit(PasswordEvent.Success(PasswordNavigate.Login))
                is AppResult.Failure -> emitError(result.error)
            }
            _uiState.value = PasswordUiState.Idle
        }
}
