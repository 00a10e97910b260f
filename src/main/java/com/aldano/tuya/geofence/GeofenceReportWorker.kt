/*
 * Reads a fence id and action from the work input and gives up once the attempt cap is reached. It
 * defers while no SDK user is logged in, then sends both values through the SDK request API and
 * turns the callback into a work Result. Success ends the work, and any server failure asks
 * WorkManager to retry until the cap stops it.
 */
package com.aldano.tuya.geofence

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IRequestCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * Geofence 트랜지션(fenceId, action)을 서버에 보고하는 작업.
 *
 * 재시도 한도: `runAttemptCount >= [MAX_ATTEMPTS]`이면 [Result.failure].
 * 호출 시점에 로그인이 되어 있지 않으면 [Result.retry].
 */
class GeofenceReportWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing key cannot be fixed by retrying, so the work fails at once.
        val fenceId = inputData.getString(KEY_FENCE_ID) ?: return Result.failure()
        val action = inputData.getString(KEY_ACTION) ?: return Result.failure()

        // runAttemptCount starts at 0, so with a cap of 8, runs 0 through 7 may send and the ninth
        // run fails without sending.
        if (runAttemptCount >= MAX_ATTEMPTS) {
            Timber.w("[Geofence] report gave up after %d attempts: %s %s", runAttemptCount, fenceId, action)
            return Result.failure()
        }

        val userInstance = ThingHomeSdk.getUserInstance()
        // Login retries also raise runAttemptCount, so a long logout still ends in failure at the
        // cap.
        if (userInstance == null || !userInstance.isLogin) {
            // 로그인 전이면 재시도.
            Timber.w("[Geofence] report deferred (not logged in): %s %s", fenceId, action)
            return Result.retry()
        }

        // The worker suspends until one of the two callbacks resumes it with the mapped Result.
        return suspendCancellableCoroutine { cont ->
            val req = HashMap<String, Any>()
            req[PARAM_FENCE_ID] = fenceId
            req[PARAM_ACTION] = action

            ThingHomeSdk.getRequestInstance().requestWithApiName(
                API_FENCE_REPORT,
                API_VERSION,
                req,
                object : IRequestCallback {
                    override fun onSuccess(result: Any?) {
                        Timber.i("[Geofence] report success %s %s (attempt %d)", fenceId, action, runAttemptCount)
                        cont.resume(Result.success())
                    }

                    override fun onFailure(code: String?, error: String?) {
                        Timber.w("[Geofence] report failed %s %s code=%s err=%s → retry", fenceId, action, code, error)
                        cont.resume(Result.retry())
                    }
                },
            )
        }
    }

    companion object {
        const val KEY_FENCE_ID = "fenceId"
        const val KEY_ACTION = "action"

        /** 재시도 상한. */
        private const val MAX_ATTEMPTS = 8

        private const val API_FENCE_REPORT = "thing.m.linkage.pass.fence.report"
        private const val API_VERSION = "1.0"
        private const val PARAM_FENCE_ID = "fenceId"
        private const val PARAM_ACTION = "action"
    }
}
