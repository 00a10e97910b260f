/*
 * Holds the state for a settings screen that shows two server-backed switches (data access and
 * marketing push) and a snapshot of six runtime permission statuses. Creation launches a push
 * status load and takes a first permission snapshot with no Activity. Push values come from
 * PushRepository and are mirrored into AppPreferenceRepository, which serves as the fallback when
 * the load throws. Toggles update the state optimistically, call the repository, save the value on
 * success and roll back on an exception. Permission statuses change only when
 * refreshPermissionStatus is called.
 */
package com.aldano.feature.setting.personalinformationsetting

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.error.ErrorClassifier
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.repository.AppPreferenceRepository
import com.aldano.core.repository.PushRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class PersonalInformationSettingViewModel @Inject constructor(
    val application: Application,
    private val pushRepository: PushRepository,
    private val appPreferenceRepository: AppPreferenceRepository,
) : ViewModel() {

    /**
     * The single source of screen state; every change goes through update with copy, so coroutines
     * that overlap each modify the latest value.
     */
    private val _uiState = MutableStateFlow(PersonalInformationSettingUiState())
    val uiState: StateFlow<PersonalInformationSettingUiState> = _uiState.asStateFlow()

    init {
        loadPushStatus()
        // Because no Activity is given, any permission that is not granted comes out as NOT_SET
        // here, never DENIED, until the UI calls again with an Activity.
        refreshPermissionStatus(null) // 최초 초기화 시점에는 Activity가 없으므로 null 전달
    }

    /** 
     * 알림 권한 체크 (시스템 설정 반영)
     */
    private fun checkNotificationPermission(activity: Activity?): PermissionStatus {
        // From Android 13 the runtime permission decides. Below that, the result is only GRANTED
        // or DENIED, never NOT_SET, and a missing NotificationManager counts as DENIED.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Android 13(TIRAMISU) 미만에서는 앱의 알림 권한이 기본적으로 허용되어 있음.
            // 단, 시스템 설정에서 강제로 알림을 차단했을 수 있으므로 NotificationManager로 최종 확인 필요.
            if (application.getSystemService(NotificationManager::class.java)?.areNotificationsEnabled() == true) {
                PermissionStatus.GRANTED
            } else {
                PermissionStatus.DENIED
            }
        }
    }

    /**
     * 블루투스 권한 체크
     */
    private fun checkBluetoothPermission(activity: Activity?): PermissionStatus {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12(S) 이상은 BLUETOOTH_CONNECT
            checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            // Android 12(S) 미만은 BLUETOOTH
            checkPermission(activity, Manifest.permission.BLUETOOTH)
        }
    }

    /**
     * 위치, 카메라, 마이크 등 권한 상태 확인용
     */
    private fun checkPermission(activity: Activity?, permission: String): PermissionStatus {
        return when {
            // The order matters: a granted permission wins. Otherwise a rationale of true means
            // the user has declined before, giving DENIED. A rationale of false covers both "never
            // asked" and "declined with don't ask again", so both map to NOT_SET, as does any
            // check with a null Activity.
            ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED -> {
                PermissionStatus.GRANTED
            }
            // 권한이 없는 경우 shouldShowRequestPermissionRationale 확인
            activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> {
                PermissionStatus.DENIED
            }
            else -> PermissionStatus.NOT_SET
        }
    }

    /**
     * 미디어(사진/파일) 접근 권한 확인 (운영체제 버전별 분기 처리)
     */
    private fun checkMediaPermission(activity: Activity?): PermissionStatus {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13(TIRAMISU) 이상은 세분화된 미디어 권한 사용
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            // Android 12 이하는 기존 저장소 읽기 권한 사용
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return checkPermission(activity, permission)
    }

    private fun loadPushStatus(): Job {
        return viewModelScope.launch {
            try {
                // Both values are read before any state change, so if either call throws, neither
                // is applied and the catch path uses the stored preferences instead.
                val dataAccessEnabled = pushRepository.hasPushPermission()
                val marketingEnabled = pushRepository.isPushRegistered()
                _uiState.update {
                    it.copy(
                        dataAccessEnabled = dataAccessEnabled,
                        marketingPushEnabled = marketingEnabled,
                        isLoading = false,
                    )
                }
                // Saving the server values here gives the catch path last-known values on a later
                // failed load; an exception from these writes also lands in the catch.
                appPreferenceRepository.setDataAccessEnabled(dataAccessEnabled)
                appPreferenceRepository.setMarketingPushEnabled(marketingEnabled)
            } catch (e: Exception) {
                Timber.e(e, "푸시 상태 조회 실패")
                // Both branches set isLoading to false, so the loading state ends whether or not
                // the server answered.
                val dataAccessEnabled = appPreferenceRepository.isDataAccessEnabled()
                val marketingEnabled = appPreferenceRepository.isMarketingPushEnabled()
                _uiState.update {
                    it.copy(
                        dataAccessEnabled = dataAccessEnabled,
                        marketingPushEnabled = marketingEnabled,
                        isLoading = false,
                    )
                }
            }
        }
    }

    fun onToggleDataAccess(enabled: Boolean): Job {
        return viewModelScope.launch {
            // The old value is captured before the optimistic update. For example, with data
            // access on, a call with false shows off at once; if syncPushSetting throws, the state
            // returns to on and the preference is not written.
            val previous = _uiState.value.dataAccessEnabled
            _uiState.update { it.copy(dataAccessEnabled = enabled, isToggleLoading = true) }
            try {
                pushRepository.syncPushSetting(enabled)
                appPreferenceRepository.setDataAccessEnabled(enabled)
            } catch (e: Exception) {
                _uiState.update { it.copy(dataAccessEnabled = previous) }
                // The rollback happens either way; only the logging depends on whether the
                // classified error is marked to be swallowed.
                if (!ErrorClassifier.classify(e).shouldSwallow()) {
                    Timber.e(e, "데이터 액세스 설정 실패 (enabled=$enabled)")
                }
            } finally {
                // Runs on success, failure or cancellation. Both toggles share this one
                // isToggleLoading flag.
                _uiState.update { it.copy(isToggleLoading = false) }
            }
        }
    }

    fun onToggleMarketingPush(enabled: Boolean): Job {
        return viewModelScope.launch {
            // When data access is off, the call returns without touching any state, so
            // isToggleLoading is never set and the switch keeps its value.
            if (!_uiState.value.dataAccessEnabled) return@launch // 데이터 액세스 OFF면 차단

            val previous = _uiState.value.marketingPushEnabled
            _uiState.update { it.copy(marketingPushEnabled = enabled, isToggleLoading = true) }
            try {
                // Marketing push goes through updatePushSetting, while the data access toggle uses
                // syncPushSetting.
                pushRepository.updatePushSetting(enabled)
                appPreferenceRepository.setMarketingPushEnabled(enabled)
            } catch (e: Exception) {
                _uiState.update { it.copy(marketingPushEnabled = previous) }
                if (!ErrorClassifier.classify(e).shouldSwallow()) {
                    Timber.e(e, "마케팅 푸시 설정 실패")
                }
            } finally {
                _uiState.update { it.copy(isToggleLoading = false) }
            }
        }
    }

    /**
     * Recomputes all six statuses synchronously in one update. Passing an Activity is what allows
     * a status to become DENIED rather than NOT_SET.
     */
    fun refreshPermissionStatus(activity: Activity?) {
        _uiState.update {
            it.copy(
                notificationStatus = checkNotificationPermission(activity),
                locationStatus = checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION),
                photoStatus = checkMediaPermission(activity),
                cameraStatus = checkPermission(activity, Manifest.permission.CAMERA),
                micStatus = checkPermission(activity, Manifest.permission.RECORD_AUDIO),
                bluetoothStatus = checkBluetoothPermission(activity)
            )
        }
    }
}
