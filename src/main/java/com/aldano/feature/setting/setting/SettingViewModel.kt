/*
 * Backs the settings screen. SettingViewModel keeps one SettingUiState in a StateFlow and sends
 * one-off results through a SharedFlow of SettingEvent. On creation it starts a sound-setting sync
 * and a collector that rebuilds sound, temperature unit, language name and cache size whenever
 * either observed repository flow emits. User actions launch coroutines in viewModelScope and
 * return their Job. Failures go through emitFailure, which drops errors the classifier says to
 * swallow and turns the rest into a Failure event with a localized message.
 */
package com.aldano.feature.setting.setting

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.base.analytics.clearUser
import com.aldano.core.base.util.normalizeLanguage
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.util.ErrorPresenter
import com.aldano.core.model.error.ErrorClassifier
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.repository.AccountRepository
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.PanelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Delegates to createRelationArguments; openFirmwareUpdate uses it to build the firmware-update
 * panel bundle.
 */
fun createArguments(homeId: Long): Bundle {
    return createRelationArguments(homeId)
}

/**
 * Helper function to create relation arguments
 */
fun createRelationArguments(homeId: Long): Bundle = Bundle().apply {
    // The id is stored as a string, so home 42 becomes relationId "42", and readers must use
    // getString rather than getLong.
    putString("relationId", homeId.toString())
}

@HiltViewModel
class SettingViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val authRepository: AuthRepository,
    private val homeRepository: HomeRepository,
    private val accountRepository: AccountRepository,
    private val panelRepository: PanelRepository,
    private val analyticsHelper: AnalyticsHelper,
    private val errorPresenter: ErrorPresenter,
) : ViewModel() {

    /**
     * The first three flags control the dialog, the sheet and the progress indicator; the other
     * fields mirror stored settings and are filled by loadSettings.
     */
    data class SettingUiState(
        val showLogoutDialog: Boolean = false,
        val showTemperatureUnitSheet: Boolean = false,
        val loading: Boolean = false,
        val isSoundEnabled: Boolean = true,
        val isCelsius: Boolean = true,
        val currentLanguage: String = "",
        val cacheSizeText: String = "",
    )

    sealed class SettingEvent {
        data object LogoutSuccess : SettingEvent()
        data object CacheClearSuccess : SettingEvent()
        data class Failure(val message: String?) : SettingEvent()
    }

    private val _uiState = MutableStateFlow(SettingUiState())
    val uiState: StateFlow<SettingUiState> = _uiState.asStateFlow()

    /**
     * No replay or buffer is configured, so an event emitted while nothing is collecting is not
     * delivered later.
     */
    private val _events = MutableSharedFlow<SettingEvent>()
    val events: SharedFlow<SettingEvent> = _events.asSharedFlow()

    /**
     * Both calls only launch coroutines, so the constructor returns before either one finishes.
     */
    init {
        syncSoundSetting()
        loadSettings()
    }

    private fun syncSoundSetting() {
        viewModelScope.launch {
            try {
                homeRepository.syncSoundSetting()
            } catch (e: Exception) {
                Timber.e(e, "syncSoundSetting failed")
            }
        }
    }

    private fun loadSettings() {
        viewModelScope.launch {
            // combine waits until both flows have emitted once, then reruns the block on each
            // later emission from either flow. The empty collect keeps it running for the life of
            // viewModelScope.
            combine(
                homeRepository.observeSyncEnabled(),
                homeRepository.observeSortOrder(),
            ) { isSoundEnabled, tempUnit ->
                _uiState.update {
                    // Language and cache size are recomputed here as well, so they refresh
                    // whenever sound or unit emits, but not when only the language or the cache
                    // changes.
                    it.copy(
                        isSoundEnabled = isSoundEnabled,
                        // Temperature unit 1 means Celsius
                        isCelsius = tempUnit == 1,
                        currentLanguage = getLanguageDisplayName(),
                        cacheSizeText = calculateCacheSize(),
                    )
                }
            }.collect {}
        }
    }

    /**
     * The toggle does not change uiState directly; isSoundEnabled changes only when
     * observeSyncEnabled emits. Failures are only logged and never shown to the user.
     */
    fun toggleSound(enabled: Boolean): Job {
        return viewModelScope.launch {
            try {
                homeRepository.setSoundEnabled(enabled)
            } catch (e: Exception) {
                if (ErrorClassifier.classify(e).shouldSwallow()) return@launch
                Timber.e(e, "toggleSound failed")
            }
        }
    }

    fun showLogoutDialog() {
        _uiState.update { it.copy(showLogoutDialog = true) }
    }

    fun hideLogoutDialog() {
        _uiState.update { it.copy(showLogoutDialog = false) }
    }

    fun showTemperatureUnitSheet() {
        _uiState.update { it.copy(showTemperatureUnitSheet = true) }
    }

    fun hideTemperatureUnitSheet() {
        _uiState.update { it.copy(showTemperatureUnitSheet = false) }
    }

    fun selectTemperatureUnit(isCelsius: Boolean): Job {
        return viewModelScope.launch {
            // The sheet closes before the repository calls, so it hides even if they fail.
            _uiState.update { it.copy(showTemperatureUnitSheet = false) }
            try {
                // 1 = Celsius, 2 = Fahrenheit
                val cameEnum = if (isCelsius) {
                    1
                } else {
                    2
                }

                // The steps run in order and a throw skips the rest, so a failing account call
                // leaves the home setting and the dashboard untouched. refreshWeatherDashBoard
                // handles its own errors, so they never reach this catch.
                accountRepository.setTemperatureUnit(isCelsius)
                homeRepository.setTempUnit(cameEnum)
                refreshWeatherDashBoard()
            } catch (e: Exception) {
                emitFailure(e, R.string.c1)
            }
        }
    }

    fun logout(context: Context): Job {
        return viewModelScope.launch {
            _uiState.update { it.copy(showLogoutDialog = false, loading = true) }

            try {
                authRepository.logout()
                analyticsHelper.clearUser()
                _events.emit(SettingEvent.LogoutSuccess)
            } catch (e: Exception) {
                emitFailure(e, R.string.X1)
            } finally {
                // The finally block resets loading after success, failure or cancellation alike.
                _uiState.value = _uiState.value.copy(loading = false)
            }
        }
    }

    fun clearCache(context: Context): Job {
        return viewModelScope.launch {
            try {
                val cacheDir = context.cacheDir
                // deleteRecursively removes the cache directory itself as well as its contents.
                cacheDir.deleteRecursively()
                // The size is measured again after deletion, so the text shows whatever remains.
                _uiState.update { it.copy(cacheSizeText = calculateCacheSize()) }
                _events.emit(SettingEvent.CacheClearSuccess)
            } catch (e: Exception) {
                emitFailure(e, R.string.u0)
            }
        }
    }

    fun openFirmwareUpdate(context: Context): Job {
        return viewModelScope.launch {
            val homeId = homeRepository.getCurrentHomeId().first()
            // A non-positive id counts as no current home and produces a Failure event instead of
            // opening the panel.
            if (homeId > 0) {
                panelRepository.savePanel(
                    panel = BizPanel.BasePanel(
                        context = context,
                        panelType = PanelType.FIRMWARE_UPDATE,
                        bundle = createArguments(homeId = homeId),
                    ),
                )
            } else {
                _events.emit(SettingEvent.Failure(context.getString(R.string.T)))
            }
        }
    }

    fun openPanel(panel: BizPanel) {
        panelRepository.savePanel(panel)
    }

    /**
     * The three unit values are read as the current first value of three repository flows and sent
     * along with the home id. Any error ends the refresh silently or with a log line, never with
     * an event.
     */
    private suspend fun refreshWeatherDashBoard() {
        try {
            val homeId = homeRepository.getCurrentHomeId().first()
            if (homeId <= 0) return

            val units = mapOf(
                "tempUnit" to homeRepository.observeSortOrder().first(),
                "pressureUnit" to homeRepository.observeGridColumns().first(),
                "windspeedUnit" to homeRepository.observeViewMode().first(),
            )
            val data = homeRepository.fetchDashBoard(homeId, units)
            homeRepository.setDashboard(data)
        } catch (e: Exception) {
            if (ErrorClassifier.classify(e).shouldSwallow()) return
            Timber.e(e, "refreshWeatherDashBoard failed")
        }
    }

    private fun getLanguageDisplayName(): String {
        val langTag = normalizeLanguage(
            appContext.getSharedPreferences("hejhome_app_language", Context.MODE_PRIVATE)
                .getString("locale", null),
        )
        val locale = Locale.forLanguageTag(langTag)
        // The name is written in the language itself, with the first letter title-cased: tag fr
        // gives français, which is returned as Français.
        return locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
    }

    private fun calculateCacheSize(): String {
        // Sums the length of every entry under cacheDir, with directories included.
        val cacheSize = appContext.cacheDir.walkTopDown().sumOf { it.length() }
        // Divides by 1,048,576, so 3,670,016 bytes gives 3.50M. format uses the default locale, so
        // the decimal separator may be a comma.
        return "%.2fM".format(cacheSize / (1024.0 * 1024.0))
    }

    private suspend fun emitFailure(throwable: Throwable, @StringRes operationRes: Int) {
        // Swallowed errors emit nothing, so the user sees no message for them.
        if (ErrorClassifier.classify(throwable).shouldSwallow()) return
        _events.emit(
            SettingEvent.Failure(
                errorPresenter.getErrorMessage(
                    context = appContext,
                    throwable = throwable,
                    operation = appContext.getString(operationRes),
                ),
            ),
        )
    }
}
