@file:JvmName("TraceCookieManagerKt")

package com.aldano.core.base

import androidx.tracing.Trace

/**
 * 비동기 코드에 트레이스를 추가하는 inline 함수.
 * 쿠키는 자동으로 관리된다.
 *
 * @param sectionName 트레이스에 표시될 섹션 이름
 * @param block 트레이싱할 suspend 코드 블록
 *
 * ```kotlin
 * suspend fun someWork() {
 *     traceSuspending("DataFetch") {
 *         // 네트워크 호출 등
 *     }
 * }
 * ```
 */
internal suspend inline fun <T> traceSuspending(
    sectionName: String,
    block: suspend () -> T
): T {
    // The same cookie pairs the begin and end calls of this section.
    val cookie = TraceCookieManager.nextCookie()
    Trace.beginAsyncSection(sectionName, cookie)
    try {
        return block()
    } finally {
        Trace.endAsyncSection(sectionName, cookie)
    }
}
