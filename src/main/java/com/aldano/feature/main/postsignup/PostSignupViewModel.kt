/*
 * Runs the post-signup settings screen for data access and marketing push. On creation it reads
 * both settings from the push repository, falling back to stored preferences, and enforces that
 * marketing push can only be on while data access is on. It then writes the result back to the
 * preferences. Each toggle updates the UI state before the remote call, then calls the push
 * repository and then the preferences, and restores the earlier values if a step throws. An
 * isToggleLoading flag covers each attempt, and navigation and messages are sent as one-shot
 * events.
 */
package com.aldano.feature.main.postsignup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.designsystem.R
import com.aldano.core.repository.AppPreferenceRepository
import com.aldano.core.repository.PushRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class PostSignupViewModel @Inject constructor(
    private val appPreferenceRepository: AppPreferenceRepository,
    private val pushRepository: PushRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _uiState = MutableStateFlow(PostSignupUiState())
    val uiState: StateFlow<PostSignupUiState> = _uiState.asStateFlow()

    /**
     * A buffered channel lets event sends return without waiting for a collector; receiveAsFlow
     * hands each event to one collector only, so an event is not replayed after rotation.
     */
    private val _events = Channel<PostSignupEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    init {
        viewModelScope.launch {
            val dataAccessEnabled = try {
                pushRepository.hasPushPermission()
            } catch (e: Exception) {
                Timber.e(e, "Tuya 데이터 액세스 상태 조회 실패, 로컬 폴백")
                // If the remote data access lookup throws, the stored data access preference is
                // used.
                appPreferenceRepository.isDataAccessEnabled()
            }

            val marketingEnabled = try {
                pushRepository.isPushRegistered()
            } catch (e: Exception) {
                Timber.e(e, "Tuya 마케팅 푸시 상태 조회 실패, 로컬 폴백")
                appPreferenceRepository.isMarketingPushEnabled()
            }

            // Marketing push only counts as enabled while data access is enabled
            val finalMarketingSwitchVisibility = dataAccessEnabled && marketingEnabled

            // Example: remote data access false and marketing true gives a state with both false;
            // the same values are stored, and the check below turns the remote marketing push off.
            _uiState.update {
                it.copy(
                    isDataAccessEnabled = dataAccessEnabled,
                    isMarketingPushEnabled = finalMarketingSwitchVisibility
                )
            }

            appPreferenceRepository.setDataAccessEnabled(dataAccessEnabled)
            appPreferenceRepository.setMarketingPushEnabled(finalMarketingSwitchVisibility)

            // Turn the remote marketing push off when it is on without data access
            if (!dataAccessEnabled && marketingEnabled) {
                // A failure here is ignored; the state and preferences already hold false.
                runCatching { pushRepository.updatePushSetting(false) }
            }
        }
    }

    fun onClickMoveToApp() = viewModelScope.launch {
        _events.send(PostSignupEvent.NavigateMain)
    }

    fun onToggleDataAccess(enabled: Boolean) = viewModelScope.launch {
        // Captured before the optimistic update so the catch blocks can restore it.
        val previousDataAccessEnabled = _uiState.value.isDataAccessEnabled
        _uiState.update { it.copy(isDataAccessEnabled = enabled, isToggleLoading = true) }

        if (!enabled) {
            // Read after the previous update, which left marketing untouched, so this is still the
            // value from before the toggle.
            val previousMarketingEnabled = _uiState.value.isMarketingPushEnabled
            _uiState.update { it.copy(isMarketingPushEnabled = false) }
            try {
                // The remote sync runs before anything is stored, so if it throws no preference
                // has been written yet and the state is rolled back.
                pushRepository.syncPushSetting(false)
                appPreferenceRepository.setDataAccessEnabled(false)
                // The remote marketing setting is only switched off when it was shown as on.
                if (previousMarketingEnabled) pushRepository.updatePushSetting(false)
                appPreferenceRepository.setMarketingPushEnabled(false)
            } catch (e: Exception) {
                Timber.e(e, "데이터 액세스 OFF 설정 실패")
                _uiState.update {
                    it.copy(
                        isDataAccessEnabled = previousDataAccessEnabled,
                        isMarketingPushEnabled = previousMarketingEnabled
                    )
                }
            } finally {
                // Runs on success and on failure, so the loading flag is always cleared.
                _uiState.update { it.copy(isToggleLoading = false) }
            }
        } else {
            // Turning data access back on does not restore marketing push; it stays off until
            // toggled separately.
            try {
                pushRepository.syncPushSetting(true)
                appPreferenceRepository.setDataAccessEnabled(true)
            } catch (e: Exception) {
                Timber.e(e, "데이터 액세스 ON 설정 실패")
                _uiState.update { it.copy(isDataAccessEnabled = previousDataAccessEnabled) }
            } finally {
                _uiState.update { it.copy(isToggleLoading = false) }
            }
        }
    }

    fun onToggleMarketingPush(enabled: Boolean) = viewModelScope.launch {
        // Marketing toggles are ignored while data access is off, matching the rule applied at
        // start-up.
        if (!_uiState.value.isDataAccessEnabled) return@launch
        val previous = _uiState.value.isMarketingPushEnabled
        _uiState.update { it.copy(isToggleLoading = true, isMarketingPushEnabled = enabled) }
        try {
            pushRepository.updatePushSetting(enabled)
            appPreferenceRepository.setMarketingPushEnabled(enabled)
            _uiState.update { currentState -> currentState.copy(isMarketingPushEnabled = enabled) }
        } catch (e: Throwable) {
            // Restores the value shown before the toggle, then tells the user through a message
            // event built from a string resource.
            _uiState.update { currentState -> currentState.copy(isMarketingPushEnabled = previous) }
            _events.send(PostSignupEvent.ShowMessage(context.getString(R.string.marketing_push_update_failed)))
        } finally {
            _uiState.update { it.copy(isToggleLoading = false) }
        }
    }
}
