package com.aldano.feature.main.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.base.webview.WebviewCommand
import com.aldano.core.designsystem.util.ThrottleGate
import com.aldano.core.model.constants.UrlConstants
import com.aldano.core.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class StoreViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * Starts with a URL built from a null phone code, so the page has something to load before any
     * user is known.
     */
    private val _url = MutableStateFlow(UrlConstants.getShopUrl(null))
    val url: StateFlow<String> = _url.asStateFlow()

    private val _hasError = MutableStateFlow(false)
    val hasError: StateFlow<Boolean> = _hasError.asStateFlow()

    private val _canGoBack = MutableStateFlow(false)
    val canGoBack: StateFlow<Boolean> = _canGoBack.asStateFlow()

    private val _backTargetIsRoot = MutableStateFlow(false)
    val backTargetIsRoot: StateFlow<Boolean> = _backTargetIsRoot.asStateFlow()

    /**
     * The extra buffer lets the non-suspending tryEmit calls below succeed without waiting. A
     * command is dropped when the buffer is full, or when nobody is collecting, since there is no
     * replay.
     */
    private val _commands = MutableSharedFlow<WebviewCommand>(extraBufferCapacity = 8)
    val commands: SharedFlow<WebviewCommand> = _commands.asSharedFlow()

    val throttleGate = ThrottleGate()

    init {
        // Rebuilds the store URL from the first available user.
        viewModelScope.launch {
            try {
                // Takes only the first non-null user. Later user changes do not rebuild the URL.
                val user = accountRepository.getUser().filterNotNull().first()
                _url.value = UrlConstants.getShopUrl(user.phoneCode)
            } catch (e: Exception) {
                // On failure the initial null-phone-code URL stays.
                Timber.e(e, "스토어 초기화 실패")
            }
        }
    }

    fun setCanGoBack(value: Boolean) {
        _canGoBack.value = value
    }

    fun setBackTargetIsRoot(value: Boolean) {
        _backTargetIsRoot.value = value
    }

    /**
     * Returning false tells the caller the page has no history to go back to, so it should handle
     * back itself. Returning true means the back press was consumed.
     */
    fun handleBackPress(): Boolean {
        if (!_canGoBack.value) return false
        _commands.tryEmit(WebviewCommand.GoBack)
        return true
    }

    fun goBackToRoot() {
        _commands.tryEmit(WebviewCommand.GoBackToRoot)
    }

    fun setHasError(value: Boolean) {
        _hasError.value = value
    }

    fun reload() {
        // The error flag is cleared before reloading so the error state hides while the page loads
        // again.
        _hasError.value = false
        _commands.tryEmit(WebviewCommand.Reload)
    }

    fun scrollToTop() {
        _commands.tryEmit(WebviewCommand.ScrollToTop)
    }
}
