/*
 * Models each stage of a log upload as a sealed state. Only Uploading carries data, a progress
 * value, and isInProgress groups the three active stages.
 */
package com.aldano.feature.setting.appsetting

sealed interface LogUploadState {
    // True while logs are being collected, compressed or uploaded
    val isInProgress: Boolean
        get() = this is Collecting || this is Compressing || this is Uploading

    data object Idle : LogUploadState
    data object Collecting : LogUploadState
    data object Compressing : LogUploadState
    data class Uploading(val progress: Float) : LogUploadState
    data object Success : LogUploadState
    data object Error : LogUploadState
}
