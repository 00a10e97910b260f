/*
 * Collects log file paths: it asks TLogSDK for its log files through a callback bridged into a
 * coroutine, then adds the geofence trace file when GeofenceTrace returns one. A TLogSDK failure
 * becomes a RuntimeException, so fetchLogPaths throws and no paths are returned, not even the
 * geofence file.
 */
package com.aldano.tuya.datasource.impl

import android.content.Context
import com.aldano.tuya.datasource.TuyaLogDataSource
import com.aldano.tuya.geofence.GeofenceTrace
import com.calverex.loguploader.LogFileCallback
import com.calverex.loguploader.TLogSDK
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

internal class TuyaLogDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : TuyaLogDataSource {
    override suspend fun getLogLines(): List<String> {
        val tuyaLogs = fetchTuyaLogPaths()
        val geofenceTrailLog = GeofenceTrace.logFile(context)
        // listOfNotNull drops a null geofence file, so the result can contain only the SDK paths.
        return tuyaLogs + listOfNotNull(geofenceTrailLog.path)
    }

    private suspend fun fetchTuyaLogPaths(): List<String> = suspendCancellableCoroutine { cont ->
        TLogSDK.fetchLogs(context, object : LogFileCallback {
            override fun onSuccess(logPaths: ArrayList<String>?) {
                // A null list from the SDK is treated as no logs rather than as a failure.
                cont.resume(logPaths ?: emptyList())
            }

            override fun onFail(errorMsg: String?) {
                Timber.w("TLogSDK.fetchLogs failed: $errorMsg")
                cont.resumeWithException(RuntimeException("Failed to fetch Tuya logs: $errorMsg"))
            }
        })
    }
}
