package com.aldano

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.base.error.NetworkErrorNotifier
import com.aldano.core.model.version.VersionConfig
import com.aldano.core.network.NetworkManager
import com.aldano.core.network.model.NetworkState
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.AppPreferenceRepository
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.VersionCheckRepository
import com.aldano.util.VersionUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository,
    private val appPreferenceRepository: AppPreferenceRepository,
    private val versionCheckRepository: VersionCheckRepository,
    private val networkManager: NetworkManager,
    private val networkErrorNotifier: NetworkErrorNotifier,
) : ViewModel() {

    private val _splashUiState = MutableStateFlow(SplashUiState())
    val splashUiState: StateFlow<SplashUiState> = _splashUiState.asStateFlow()

    private val _isSplashAnimEnded = MutableStateFlow(false)
    private val isSplashAnimEnded: StateFlow<Boolean> = _isSplashAnimEnded.asStateFlow()

    // ── Version-check dedicated state ────────────────────────────────────────────
    private val _updateState = MutableStateFlow<UpdateState>(UpdateState.None)
    val updateState: StateFlow<UpdateState> = _updateState.asStateFlow()

    /** The version string to offer when [updateState] == RecommendUpdate. */
    private var recommendedVersion: String? = null

    // ── Network state ─────────────────────────────────────────────────────────────
    private val _networkState = MutableStateFlow<NetworkState>(NetworkState.Unknown)

    init {
        observeNetworkState()
    }

    // ── Version check ─────────────────────────────────────────────────────────────

    /**
     * Runs the CDN version check and updates [updateState].
     *
     * Failures are logged but not surfaced: if the CDN is unreachable the user is
     * allowed to proceed without being blocked or nagged.
     */
    suspend fun runVersionCheck(currentVersion: String) {
        // On any failure updateState keeps its previous value, so startup is never blocked by an
        // unreachable CDN.
        try {
            val config = versionCheckRepository.fetchVersionConfig() ?: return
            applyVersionConfig(currentVersion, config)
        } catch (e: Exception) {
            Timber.e(e, "[VersionCheck] Failed to fetch version config from CDN")
        }
    }

    /**
     * Compares [currentVersion] against [config] and updates [updateState].
     *
     * - Below minimum → blocking state
     * - Below latest, dismissal not recorded for this version → recommend state
     * - Already on latest or dismissed → no state
     */
    private suspend fun applyVersionConfig(currentVersion: String, config: VersionConfig) {
        // Cleared first so a version from an earlier check can never be saved as dismissed once
        // this check no longer recommends it.
        recommendedVersion = null

        // A negative compare result means the current version is older. Below-minimum is checked
        // before outdated, so a forced update always wins over a recommendation.
        val belowMinimum = VersionUtils.compareVersions(currentVersion, config.minRequiredVersion) < 0
        val outdated = VersionUtils.compareVersions(currentVersion, config.latestVersion) < 0

        Timber.i(
            "[VersionCheck] current=%s minRequired=%s latest=%s",
            currentVersion, config.minRequiredVersion, config.latestVersion,
        )

        when {
            belowMinimum -> {
                Timber.i("[VersionCheck] verdict: ForceUpdate")
                _updateState.value = UpdateState.ForceUpdate
            }
            outdated -> {
                val latest = config.latestVersion
                val dismissed = appPreferenceRepository.getLastRecommendUpdateVersion()
                // Dismissal is stored per latest version. With "2.1.0" dismissed and latest
                // "2.2.0", the recommendation shows again.
                if (latest != dismissed) {
                    Timber.i("[VersionCheck] verdict: RecommendUpdate")
                    recommendedVersion = latest
                    _updateState.value = UpdateState.RecommendUpdate
                } else {
                    Timber.i("[VersionCheck] verdict: RecommendUpdate suppressed (dismissed=%s)", dismissed)
                }
            }
            else -> {
                Timber.i("[VersionCheck] verdict: None (up to date)")
            }
        }
    }

    /** Called when the user dismisses the "update recommended" dialog. */
    fun dismissUpdateDialog() {
        // Copied to a local because the field is cleared below before the launched coroutine runs.
        // The local also lets the null check carry into the lambda.
        val version = recommendedVersion
        // Evaluated before the state is reset, so only a dismissal of a shown recommendation is
        // persisted.
        if (_updateState.value is UpdateState.RecommendUpdate && !version.isNullOrBlank()) {
            viewModelScope.launch {
                appPreferenceRepository.setLastRecommendUpdateVersion(version)
            }
        }
        recommendedVersion = null
        // Setting None here is what releases callers suspended in awaitRecommendUpdateDismissed.
        _updateState.value = UpdateState.None
    }

    /** Suspends until the recommend dialog is dismissed. Returns immediately if not shown. */
    suspend fun awaitRecommendUpdateDismissed() {
        // Without this guard, a ForceUpdate or None-with-no-dialog caller could wait on first()
        // for a None that never arrives, or for one that means nothing.
        if (updateState.value !is UpdateState.RecommendUpdate) return
        updateState.first { it is UpdateState.None }
    }

    // ── Network ───────────────────────────────────────────────────────────────────

    private fun observeNetworkState() {
        networkManager.networkState()
            .onEach { state ->
                _networkState.value = state
            }
            .launchIn(viewModelScope)
    }

    /** Suspends until the NetworkManager reports a definitive (non-Unknown) state and stores it. */
    private suspend fun awaitKnownNetworkState() {
        // Reads the manager directly and writes the result, so isNetworkConnected sees a known
        // state even before the observer's first emission lands.
        networkManager.networkState()
            .first { state -> state !is NetworkState.Unknown }
            .also { state -> _networkState.value = state }
    }

    /**
     * Suspends until network connectivity is confirmed, either by the network state
     * or by an HTTP reachability check. Hides the splash and reports a network error
     * while waiting.
     */
    suspend fun awaitOnlineForVersionCheck() {
        if (_networkState.value is NetworkState.Unknown) {
            awaitKnownNetworkState()
        }
        // The HTTP probe runs only while the state is not Connected. After waiting for Connected,
        // the loop condition passes and it exits.
        while (!isNetworkConnected()) {
            // NetworkState may say disconnected, but the actual network might be fine.
            Timber.i("Network state is not Connected, verifying connectivity via HTTP...")
            val reachable = networkManager.isHttpReachable()
            if (reachable) {
                Timber.i("HTTP connectivity verified despite network state: ${_networkState.value}")
                break
            }

            // The splash is hidden so the network error is visible while the loop waits.
            hideSplash()
            networkErrorNotifier.notifyNetworkError()
            // Block until the network actually restores; do not busy-loop.
            Timber.i("Waiting for network to become available...")
            // Relies on observeNetworkState, started in init, to feed _networkState. Otherwise
            // this would never resume.
            _networkState.first { it is NetworkState.Connected }
            Timber.i("Network restored, rechecking...")
        }
        // Make the splash visible again if it is still running
        val currentSplashState = _splashUiState.value
        // Only restored while the splash is still running, so a splash already marked ready is not
        // shown again.
        if (currentSplashState.isRunning && !currentSplashState.isSplashVisible) {
            _splashUiState.value = currentSplashState.copy(isSplashVisible = true)
        }
    }

    fun isNetworkConnected(): Boolean {
        return _networkState.value is NetworkState.Connected
    }

    // ── Login ─────────────────────────────────────────────────────────────────────

    fun isLoggedIn(): Boolean {
        return authRepository.isLogin
    }

    /**
     * If logged in, initializes default push settings and refreshes the user info
     * in the background. Failures are only logged.
     */
    fun checkLoginSession() {
        if (!authRepository.isLogin) return
        // Each step catches its own failure, so a failed push-settings init still lets the
        // user-info refresh run.
        viewModelScope.launch {
            runCatching {
                authRepository.initializeDefaultPushSettingsIfNeeded()
            }.onFailure { e ->
                Timber.w(e, "initializeDefaultPushSettingsIfNeeded failed on session restore")
            }
            runCatching {
                accountRepository.refreshUserInfo()
            }.onFailure { e ->
                Timber.w(e, "refreshUserInfo failed on session restore")
            }
        }
    }

    // ── Splash ────────────────────────────────────────────────────────────────────

    fun isSplashVisible(): Boolean {
        return _splashUiState.value.isSplashVisible
    }

    /** Shows the splash; returns false without changes once launch is ready. */
    fun showSplash(): Boolean {
        val state = _splashUiState.value
        // Once launch is ready the splash can never be reshown. Otherwise the whole state is
        // replaced, not merged.
        if (state.isLaunchReady) return false
        _splashUiState.value = SplashUiState(
            isRunning = true,
            isSplashVisible = true,
            isLaunchReady = false
        )
        return true
    }

    fun hideSplash() {
        val state = _splashUiState.value
        if (!state.isSplashVisible) return
        _splashUiState.value = state.copy(
            isSplashVisible = false
        )
    }

    fun markSplashReady() {
        val state = _splashUiState.value
        // Terminal state: not running, hidden, launch ready. After this, showSplash refuses.
        _splashUiState.value = state.copy(
            isRunning = false,
            isSplashVisible = false,
            isLaunchReady = true
        )
    }

    fun markSplashAnimEnded() {
        if (_isSplashAnimEnded.value) return
        _isSplashAnimEnded.value = true
    }

    suspend fun awaitSplashAnimEnded() {
        // Returns at once if the animation has already ended, since StateFlow replays its current
        // value.
        isSplashAnimEnded.first { it }
    }

    // ── Push settings ─────────────────────────────────────────────────────────────

    suspend fun isNotificationPermissionRequested(): Boolean {
        return appPreferenceRepository.isNotificationPermissionRequested()
    }

    suspend fun markNotificationPermissionRequested() {
        appPreferenceRepository.setNotificationPermissionRequested(true)
    }

    suspend fun isPushSettingEnabled(): Boolean {
        return appPreferenceRepository.isMarketingPushEnabled()
    }

    suspend fun initializeDefaultPushSettingsIfNeeded() {
        authRepository.initializeDefaultPushSettingsIfNeeded()
    }
}
