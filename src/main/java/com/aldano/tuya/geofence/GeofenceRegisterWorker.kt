/*
 * Re-registers geofences after a restart through a WorkManager job. enqueue schedules one named
 * one-time request that needs a network connection and backs off exponentially. doWork resolves
 * GeofenceOverrideController through a Hilt entry point, calls registerNow with force and
 * reRegister set, and picks its result from the returned Boolean. Once MAX_ATTEMPTS runs have been
 * used, it fails instead of trying again.
 */
package com.aldano.tuya.geofence

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * boot 등 재시작 후 geofence 재등록,
 * 준비되지 않았으면 백오프 retry(유니크 work + 백오프)
 */
class GeofenceRegisterWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0 and grows with each retry, so runs 0 through 9 call
        // registerNow and the eleventh run fails immediately.
        if (runAttemptCount >= MAX_ATTEMPTS) {
            Timber.w("[Geofence] boot re-register gave up after %d attempts", runAttemptCount)
            return Result.failure()
        }
        // WorkManager constructs this worker without Hilt injection, so the singleton controller
        // is fetched from the application component.
        val controller = EntryPointAccessors
            .fromApplication(applicationContext, GeofenceControllerEntryPoint::class.java)
            .controller
        val ok = controller.registerNow(
            force = true,
            source = "boot",
            reRegister = true,
        )
        return if (ok) {
            Timber.i("[Geofence] boot re-register done (attempt %d)", runAttemptCount)
            Result.success()
        } else {
            Timber.w("[Geofence] boot re-register not ready → retry (attempt %d)", runAttemptCount)
            Result.retry()
        }
    }

    companion object {
        private const val UNIQUE_WORK = "geofence-boot-register"
        private const val BACKOFF_SECONDS = 15L
        private const val MAX_ATTEMPTS = 10

        /**
         * The policy decides what happens to an existing job under the same unique name; REPLACE
         * is the default.
         */
        fun enqueue(context: Context, reason: String, policy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE) {
            Timber.i("[Geofence] %s → enqueue re-register", reason)
            val request = OneTimeWorkRequest.Builder(GeofenceRegisterWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_SECONDS, TimeUnit.SECONDS)
                .build()
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(UNIQUE_WORK, policy, request)
        }
    }

    /**
     * Exposes the singleton GeofenceOverrideController binding for the lookup in doWork.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface GeofenceControllerEntryPoint {
        val controller: GeofenceOverrideController
    }
}
