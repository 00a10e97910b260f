/*
 * Drives the log upload action on the app settings screen through a single StateFlow of
 * LogUploadState. uploadLogs checks that no upload is running and that an access token exists,
 * then launches the repository upload in viewModelScope. The repository's progress callback and
 * the final result both write to the same flow, and resetUploadState returns it to Idle.
 */
package com.aldano.feature.setting.appsetting

import android.app.Application
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldano.core.model.applog.LogUploadProgress
import com.aldano.core.model.error.ErrorClassifier
import com.aldano.core.model.error.shouldSwallow
import com.aldano.core.repository.AppLogRepository
import com.aldano.core.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AppSettingViewModel @Inject constructor(
    private val application: Application,
    private val appLogRepository: AppLogRepository,
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _uploadState = MutableStateFlow<LogUploadState>(LogUploadState.Idle)
    val uploadState: StateFlow<LogUploadState> = _uploadState.asStateFlow()

    /**
     * This does not cancel a running upload, so later progress or the final result can overwrite
     * Idle.
     */
    fun resetUploadState() {
        _uploadState.value = LogUploadState.Idle
    }

    fun uploadLogs(appVersion: String) {
        // Repeat calls are ignored while the current state reports isInProgress, so only one
        // upload runs at a time.
        if (_uploadState.value.isInProgress) return

        val uid = authRepository.getAccessToken()
        // Without a token no coroutine starts, and the state goes straight to Error.
        if (uid.isNullOrEmpty()) {
            _uploadState.value = LogUploadState.Error
            return
        }

        _uploadState.value = LogUploadState.Collecting
        viewModelScope.launch {
            runCatching {
                appLogRepository.upload(
                    uid = uid,
                    appVersion = appVersion,
                    deviceModel = Build.MODEL,
                    appOsVersion = "Android ${Build.VERSION.RELEASE}",
                    platform = "Android",
                    packageName = application.packageName,
                    onProgress = ::onUploadProgress,
                )
            }.onSuccess { response ->
                Timber.d("Log upload success: fileKey=${response.fileKey}")
                _uploadState.value = LogUploadState.Success
            }.onFailure { e ->
                Timber.e(e, "Log upload failed")
                _uploadState.value = LogUploadState.Error
                ErrorClassifier.classify(e).shouldSwallow()
            }
        }
    }

    /**
     * The repository calls this during the upload. Each reported stage replaces the current state,
     * and Uploading carries the upload fraction.
     */
    private fun onUploadProgress(progress: LogUploadProgress) {
        _uploadState.value = when (progress) {
            LogUploadProgress.Collecting -> LogUploadState.Collecting
            LogUploadProgress.Compressing -> LogUploadState.Compressing
            is LogUploadProgress.Uploading -> LogUploadState.Uploading(progress.fraction)
        }
    }
}
