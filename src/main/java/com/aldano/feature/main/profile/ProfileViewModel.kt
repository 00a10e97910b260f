/*
 * Backs the profile screen: it mirrors the signed-in user from AccountRepository into user, tracks
 * whether new messages exist, and works out whether the current home was created by this account.
 * The init block starts the user collection and one message check. Both run in viewModelScope, so
 * they end when the ViewModel is cleared. Panel saving passes through pairingVpnNotice first:
 * savePanel does not save when requestPanel returns true, and pairPanel saves the non-null panel
 * that consumePanel returns.
 */
package com.aldano.feature.main.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.ui.HUser
import com.aldano.core.network.NetworkManager
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.MessageRepository
import com.aldano.core.repository.PanelRepository
import com.aldano.feature.main.main.PairingVpnNotice
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val panelRepository: PanelRepository,
    private val messageRepository: MessageRepository,
    homeRepository: HomeRepository,
    networkManager: NetworkManager,
) : ViewModel() {

    val pairingVpnNotice = PairingVpnNotice(networkManager::isVpnActive)

    private val _user = MutableStateFlow<HUser?>(null)
    val user: StateFlow<HUser?> = _user.asStateFlow()

    private val _hasNewMessage = MutableStateFlow(false)
    val hasNewMessage: StateFlow<Boolean> = _hasNewMessage.asStateFlow()

    /**
     * True only when the current home id matches a summary whose user is its administrator.
     * Starts as false and stops collecting 5 s after the last subscriber leaves.
     */
    val isCurrentHomeAdmin: StateFlow<Boolean> = combine(
        homeRepository.getCurrentHomeId(),
        homeRepository.observeHomeSummaries()
    ) { homeId, homes ->
        homes.find { it.id == homeId }?.isAdmin == true
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), false
    )

    init {
        observeUser()
        checkNewMessage()
    }

    private fun observeUser() {
        accountRepository.user
            .onEach { _user.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Public so the screen can recheck; a failed lookup is only logged and hasNewMessage keeps its
     * last value.
     */
    fun checkNewMessage() {
        viewModelScope.launch {
            try {
                _hasNewMessage.value = messageRepository.hasUnreadMessages()
            } catch (e: Exception) {
                Timber.e(e, "Failed to check new message")
            }
        }
    }

    fun pairPanel(context: Context) {
        val panel = pairingVpnNotice.consumePanel(context)
        if (panel != null) {
            panelRepository.savePanel(panel)
        }
    }

    fun savePanel(panel: BizPanel) {
        if (pairingVpnNotice.requestPanel(panel)) {
            return
        }

        panelRepository.savePanel(panel)
    }

    fun refreshUserFromServer(): Job = viewModelScope.launch {
        accountRepository.refreshUser()
    }
}
