/*
 * Drives the password-change screen: it mirrors the signed-in user's account into UI state and
 * requests a reset-password verification code for that account. The init collector rewrites
 * isEmailAccount and account on every user emission. sendVerificationCode reads that stored
 * account, raises isLoading, and calls the verification repository. On success it emits a one-shot
 * CodeSent event; on failure it may set errorMessage.
 */
package com.aldano.feature.setting.passwordchange

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.error.AppError
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.tuya.ScreenType
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.VerificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PasswordChangeViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val verificationRepository: VerificationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PasswordChangeUiState())
    val uiState: StateFlow<PasswordChangeUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so emit waits for active collectors, and a CodeSent sent
     * while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<PasswordChangeEvent>()
    val events: SharedFlow<PasswordChangeEvent> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            accountRepository.user.collect { user ->
                _uiState.update {
                    // Email takes priority when non-empty, otherwise mobile is used; a null user
                    // gives isEmailAccount false and account "".
                    val isEmail = !user?.email.isNullOrEmpty()
                    it.copy(
                        isEmailAccount = isEmail,
                        account = if (isEmail) user?.email ?: "" else user?.mobile ?: "",
                    )
                }
            }
        }
    }

    fun sendVerificationCode(): Job = viewModelScope.launch {
        val account = _uiState.value.account
        // Until the user flow supplies an email or mobile, account is empty, so this returns
        // without touching isLoading or errorMessage.
        if (account.isEmpty()) return@launch

        _uiState.update { it.copy(isLoading = true, errorMessage = null) }

        when (val result = verificationRepository.sendVerificationCode(
            account = account,
            type = ScreenType.RESET_PASSWORD,
        )) {
            is AppResult.Success -> {
                _events.emit(PasswordChangeEvent.CodeSent(account))
            }
            is AppResult.Failure -> {
                if (!result.error.shouldSwallow()) {
                    // Only an AuthError with a non-blank message yields text; any other error, or
                    // a blank one, stores null, and swallowed errors keep the null set at the
                    // start.
                    val message = (result.error as? AppError.AuthError)?.message?.ifBlank { null }
                    _uiState.update { it.copy(errorMessage = message) }
                }
            }
        }
        // Runs after either result branch, so loading ends on success and on failure alike.
        _uiState.update { it.copy(isLoading = false) }
    }
}
