package com.aldano.core.base

import java.util.concurrent.atomic.AtomicInteger

/**
 * 스레드-세이프 트레이스 쿠키 관리자.
 *
 * - 사용법: [traceSuspending] inline 함수를 사용하면 쿠키 관리 자동 처리
 *
 * ```kotlin
 * traceSuspending("SectionName") {
 *     // 트레이싱할 코드
 * }
 * ```
 */
internal object TraceCookieManager {

    /**
     * Atomic, so concurrent callers always get distinct cookies, even from different threads.
     */
    private val cookieCounter = AtomicInteger(0)

    /**
     * 다음 쿠키 번호 반환 (0-indexed, 자동 증가)
     */
    fun nextCookie(): Int = cookieCounter.getAndIncrement()
}
