/*
 * Checks a password in the view model scope and reports the result as a one-time event: the input
 * goes to the repository's changePassword, a normal return emits PasswordVerified, and any thrown
 * Exception emits InvalidPassword.
 */
package com.aldano.feature.setting.passwordcheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PasswordCheckViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) : ViewModel() {
    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped.
     */
    private val mutableEvents = MutableSharedFlow<PasswordCheckEvent>()
    val events: SharedFlow<PasswordCheckEvent> = mutableEvents.asSharedFlow()

    fun checkPassword(password: String) {
        viewModelScope.launch {
            try {
                accountRepository.changePassword(password)
                mutableEvents.emit(PasswordCheckEvent.PasswordVerified)
            } catch (e: Exception) {
                mutableEvents.emit(PasswordCheckEvent.InvalidPassword)
            }
        }
    }
}
