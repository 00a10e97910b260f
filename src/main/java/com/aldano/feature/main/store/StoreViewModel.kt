package com.aldano.feature.main.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.base.webview.WebviewCommand
import com.aldano.core.designsystem.util.ThrottleGate
import com.aldano.core.model.constants.UrlConstants
import com.aldano.core.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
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
    @Named("storeKrUrl") private val krUrl: String,
    /** Whether the store page's analytics bridge accepts only the store's own origins. */
    @Named("storeBridgeRestrictOrigins") val analyticsState: Boolean,
) : ViewModel() {

    /**
     * Starts with a URL built from a null phone code, so the page has something to load before any
     * user is known.
     */
    private val _url = MutableStateFlow(UrlConstants.getStoreUrl(null, krUrl))
    val url: StateFlow<String> = _url.asStateFlow()

    private val _hasError = MutableStateFlow(false)
    val hasError: StateFlow<Boolean> = _hasError.asStateFlow()

    private val _canGoBack = MutableStateFlow(false)
    /** A page below the store's root is open, so back goes back inside the store. */
    val isChildPage: StateFlow<Boolean> = _canGoBack.asStateFlow()

    private val _isOpenedElsewhere = MutableStateFlow(false)
    /** The retained store page is shown by another screen; this tab offers to bring it back. */
    val isOpenedElsewhere: StateFlow<Boolean> = _isOpenedElsewhere.asStateFlow()

    private val _backTargetIsRoot = MutableStateFlow(false)
    val backTargetIsRoot: StateFlow<Boolean> = _backTargetIsRoot.asStateFlow()

    /**
     * The extra buffer lets the non-suspending tryEmit calls below succeed without waiting. A
     * command is dropped when the buffer is full, or when nobody is collecting, since there is no
     * replay.
     */
    private val _commands = MutableSharedFlow<WebviewCommand>(extraBufferCapacity = 8)
    val webviewCommands: SharedFlow<WebviewCommand> = _commands.asSharedFlow()

    val throttleGate = ThrottleGate()

    init {
        // Rebuilds the store URL from the first available user.
        viewModelScope.launch {
            try {
                // Takes only the first non-null user. Later user changes do not rebuild the URL.
                val user = accountRepository.user.filterNotNull().first()
                _url.value = UrlConstants.getStoreUrl(user.phoneCode, krUrl)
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
    fun onBack(): Boolean {
        if (!_canGoBack.value) return false
        _commands.tryEmit(WebviewCommand.GoBack)
        return true
    }

    fun onClose() {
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

    /** Reselecting the Store tab returns a child page to the root, and scrolls the root to the top. */
    fun onTabReselect() {
        if (_canGoBack.value) onClose() else _commands.tryEmit(WebviewCommand.ScrollToTop)
    }

    fun openHere() {
        _isOpenedElsewhere.value = false
        reload()
    }
}
