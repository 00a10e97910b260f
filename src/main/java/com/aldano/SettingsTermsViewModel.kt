/*
 * Derives a single value from the account state and keeps it for the view model's lifetime.
 */
package com.aldano

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * 약관 화면용 VM: [AccountRepository]의 현재 사용자에서 phoneCode만 추출하여 StateFlow로 노출한다.
 */
@HiltViewModel
class SettingsTermsViewModel @Inject constructor(
    accountRepository: AccountRepository,
) : ViewModel() {
    /**
     * Eagerly starts collecting as soon as the view model is created and stops when viewModelScope
     * is cancelled. The value starts as null and stays null while the user is null or has no phone
     * code.
     */
    val userStateFlow: StateFlow<String?> = accountRepository.user
        .map { it?.phoneCode }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
