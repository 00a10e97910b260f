package com.aldano.core.firebase.fcm

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.aldano.core.data.local.datasource.HejhomeDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * FCM 토큰을 Firebase 에서 삭제 후 다시 발급받아 [HejhomeDataSource] 에 저장한다.
 */
@Singleton
class FcmTokenSynchronizer @Inject constructor(
    val hejhomeDataSource: HejhomeDataSource,
) {

    /** FCM SDK 의 cached token 을 무효화한다. */
    suspend fun deleteToken() {
        // Nothing cancels the Firebase task if this coroutine is cancelled, so the listener may
        // still fire later.
        suspendCancellableCoroutine { cont ->
            FirebaseMessaging.getInstance().deleteToken()
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (task.isSuccessful) cont.resume(Unit)
                    else cont.resumeWithException(task.exception ?: RuntimeException("FCM deleteToken failed"))
                })
        }
    }

    /** FCM token 을 비동기로 받아 반환한다. */
    suspend fun getToken(): String = suspendCancellableCoroutine { cont ->
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(OnCompleteListener { task ->
                if (task.isSuccessful) cont.resume(task.result)
                else cont.resumeWithException(task.exception ?: RuntimeException("FCM getToken failed"))
            })
    }

    /**
     * `deleteToken` → `getToken` → [HejhomeDataSource.setAccessToken] 을 순차 실행한다.
     *
     * 실패는 모두 swallow 하고 로그만 남긴다.
     */
    suspend fun refreshAndStore() {
        try {
            // Deleting first makes the next getToken issue a new token instead of returning the
            // cached one.
            deleteToken()
            val fresh = getToken()
            // Runs only when both Firebase calls succeed, so a failure leaves the stored value
            // unchanged.
            hejhomeDataSource.setAccessToken(fresh)
        } catch (e: Throwable) {
            // The error is only logged, so callers cannot tell a failed refresh from a successful
            // one.
            Timber.w(e, "FCM token refresh failed")
        }
    }
}
