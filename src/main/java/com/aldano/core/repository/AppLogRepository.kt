package com.aldano.core.repository

import com.aldano.core.model.applog.AppLogResponse
import com.aldano.core.model.applog.LogUploadProgress

/**
 * Uploads the app log via [uploadLog] and reports progress events back
 * to the caller through `onProgress`.
 */
interface AppLogRepository {
    /**
     * Only uid is required; the five device and app fields accept null.
     */
    suspend fun upload(
        uid: String,
        appVersion: String?,
        deviceModel: String?,
        appOsVersion: String?,
        platform: String?,
        packageName: String?,
        onProgress: (LogUploadProgress) -> Unit,
    ): AppLogResponse
}
