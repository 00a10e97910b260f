/*
 * Deletes the account through AuthRepository and reports the outcome as one-shot events for the
 * screen to collect. cancelAccount runs the deletion in viewModelScope, so it is cancelled when
 * the ViewModel is cleared. Success emits NavigateToAuth. Failure emits a Failure event carrying a
 * message built by ErrorPresenter, with the account-delete title string passed as its third
 * argument.
 */
package com.aldano.feature.setting.accountdelete

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.util.ErrorPresenter
import com.aldano.core.model.error.AppResult
import com.aldano.core.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AccountDeleteViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Has no replay or buffer, so an event emitted while nothing is collecting is dropped rather
     * than kept for a later collector.
     */
    private val _events = MutableSharedFlow<AccountDeleteEvent>()
    val events: SharedFlow<AccountDeleteEvent> = _events.asSharedFlow()

    fun cancelAccount() {
        viewModelScope.launch {
            // The context is the application context, so building the error string here holds no
            // reference to any Activity.
            when (val result = authRepository.deleteAccount()) {
                is AppResult.Success -> _events.emit(AccountDeleteEvent.NavigateToAuth)
                is AppResult.Failure -> _events.emit(
                    AccountDeleteEvent.Failure(
                        ErrorPresenter.messageFor(
                            context,
                            result.error,
                            context.getString(R.string.account_delete_title)
                        )
                    )
                )
            }
        }
    }
}
