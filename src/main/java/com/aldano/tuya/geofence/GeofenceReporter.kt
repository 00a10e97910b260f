/*
 * Reports a geofence enter or exit action to the cloud through the SDK's named request API. The
 * callback outcome becomes a string: null on success, the failure code otherwise, or "timeout"
 * when no answer arrives within 15 seconds. report wraps the callback-based sendOnce in that
 * timeout, then writes one trace line per attempt with the result and the elapsed milliseconds.
 */
package com.aldano.tuya.geofence

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IRequestCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 지오펜스 진입/이탈을 linkage fence report API로 서버에 리포트.
 * 15초 안에 응답이 없으면 "timeout"을 결과로 돌려준다.
 */
object GeofenceReporter : GeofenceReportSender.Port {

    override fun isUserLoggedIn(): Boolean {
        val u = ThingHomeSdk.getUserInstance()
        // A missing user instance counts as logged out, so this returns false instead of reading
        // isLogin from null.
        return u != null && u.isLogin
    }

    override suspend fun report(fenceId: String, action: String): String? {
        val t0 = System.currentTimeMillis()
        // Preset to "timeout" because withTimeoutOrNull skips the assignment when the 15 000 ms
        // limit expires; a finished send overwrites it with null or a code.
        var res: String? = "timeout"
        withTimeoutOrNull(15_000) { res = sendOnce(fenceId, action) }
        GeofenceTrace.recordDetail(
            "report-try",
            "fence=$fenceId action=$action result=${res ?: "ok"} ${System.currentTimeMillis() - t0}ms",
        )
        return res
    }

    /** null=ok, 아니면 실패코드(code가 없으면 unknown). */
    private suspend fun sendOnce(fenceId: String, action: String): String? = suspendCancellableCoroutine { cont ->
        ThingHomeSdk.getRequestInstance().requestWithApiName(
            "thing.m.linkage.pass.fence.report",
            "1.0",
            hashMapOf("fenceId" to fenceId, "action" to action),
            object : IRequestCallback {
                override fun onSuccess(result: Any?) {
                    // isActive is false once the timeout has cancelled the continuation, so a late
                    // callback is dropped instead of resuming twice.
                    if (cont.isActive) cont.resume(null)
                }

                override fun onFailure(code: String?, error: String?) {
                    if (cont.isActive) cont.resume(code ?: "unknown")
                }
            },
        )
    }

}
