/*
 * Holds the state for the delete-account confirmation screen. A collector started in init copies
 * the repository user into account and avatar. sendVerificationCode reads that account and
 * requests a CANCEL_ACCOUNT verification code, setting isLoading before the request and clearing
 * it afterwards. Results go out as one-shot events: success carries the account, and failures that
 * are not swallowed carry a message built by ErrorPresenter. sendVerificationCode depends on the
 * collected account, so a call made before the first user value arrives does nothing.
 */
package com.aldano.feature.setting.accountdelete

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.util.ErrorPresenter
import com.aldano.core.model.error.AppResult
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.tuya.ScreenType
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.VerificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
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
class AccountDeleteConfirmViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val verificationRepository: VerificationRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Only this class writes the state. Updates go through update, so the user collector and
     * sendVerificationCode each change only their own fields.
     */
    private val _uiState = MutableStateFlow(AccountDeleteConfirmUiState())
    val uiState: StateFlow<AccountDeleteConfirmUiState> = _uiState.asStateFlow()

    // replay=0 (Default)이라 collector가 없는 상태에서 emit한 이벤트는 drop된다.
    private val _events = MutableSharedFlow<AccountDeleteConfirmEvent>()
    val events: SharedFlow<AccountDeleteConfirmEvent> = _events.asSharedFlow()

    /**
     * Collection starts at construction and runs until viewModelScope is cancelled when the
     * ViewModel is cleared.
     */
    init {
        observeUser()
    }

    private fun observeUser() {
        viewModelScope.launch {
            accountRepository.user.collect { user ->
                val account = if (!user?.email.isNullOrEmpty()) {
                    user?.email.orEmpty()
                } else {
                    user?.mobile.orEmpty()
                }

                // account/avatar를 한 번의 원자적 업데이트로 반영한다.
                _uiState.update { currentState ->
                    currentState.copy(
                        account = account,
                        avatar = user?.takeIf { it.hasHeadPic() }?.getHeadPicOrDefault(),
                    )
                }
            }
        }
    }

    /**
     * Returns the launched Job so callers can wait for the request or cancel it.
     */
    fun sendVerificationCode(): Job = viewModelScope.launch {
        val account = _uiState.value.account
        // With no account, nothing is sent, isLoading is left as it is and no event is emitted.
        if (account.isEmpty()) return@launch

        _uiState.update { it.copy(isLoading = true) }

        when (
            val result = verificationRepository.sendVerificationCode(
                account,
                ScreenType.CANCEL_ACCOUNT,
            )
        ) {
            is AppResult.Success -> _events.emit(AccountDeleteConfirmEvent.CodeSent(account))
            is AppResult.Failure -> if (!result.error.shouldSwallow()) {
                // shouldSwallow()에 걸리지 않은 에러만 사용자에게 알린다.
                _events.emit(
                    AccountDeleteConfirmEvent.Failure(
                        ErrorPresenter.messageFor(
                            context,
                            result.error,
                            context.getString(R.string.k),
                        ),
                    ),
                )
            }
        }

        // Runs after either branch. Emit on this replay-free, unbuffered SharedFlow suspends until
        // the collectors take the event, so isLoading clears only after delivery, or at once when
        // nothing is collecting.
        _uiState.update { it.copy(isLoading = false) }
    }
}
