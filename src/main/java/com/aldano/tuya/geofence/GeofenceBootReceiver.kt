/*
 * Listens for the device finishing boot or this app being updated, and schedules
 * GeofenceRegisterWorker through WorkManager to register geofences again. The job waits for a
 * network connection and retries with exponential backoff. It runs under a fixed unique name, so
 * repeated broadcasts leave at most one pending job.
 */
package com.aldano.tuya.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * 부트 완료 및 패키지 업데이트 시 geofence 재등록 작업을 예약.
 */
class GeofenceBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Any other action, including null, matches no branch and is ignored. The
            // package-replaced action is matched as a string literal.
            Intent.ACTION_BOOT_COMPLETED,
                "android.intent.action.MY_PACKAGE_REPLACED",
            -> {
                Timber.i("[Geofence] %s → enqueue re-register", intent.action)
                val request = OneTimeWorkRequestBuilder<GeofenceRegisterWorker>()
                    .setConstraints(
                        Constraints
                            .Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build(),
                    ).setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        BACKOFF_SECONDS,
                        TimeUnit.SECONDS,
                    ).build()
                // REPLACE cancels any pending or running job with this name before enqueuing the
                // new one. The application context is used instead of the receiver's short-lived
                // one.
                WorkManager
                    .getInstance(context.applicationContext)
                    .enqueueUniqueWork(
                        UNIQUE_WORK,
                        ExistingWorkPolicy.REPLACE,
                        request,
                    )
            }
        }
    }

    private companion object {
        const val UNIQUE_WORK = "geofence-boot-register"
        /**
         * This is the initial retry delay. Under the EXPONENTIAL policy, retries wait roughly 15,
         * 30, 60 seconds and so on.
         */
        const val BACKOFF_SECONDS = 15L
    }
}
