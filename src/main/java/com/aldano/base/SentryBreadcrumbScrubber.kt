/*
 * Redacts Sentry breadcrumbs and events in place and returns the same instance it was given.
 * Breadcrumbs get message masking, query and fragment removal on a "url" data entry, and deletion
 * of data entries whose key is in sensitiveKeys. Events only have their message parts masked.
 */
package com.aldano.base

import com.aldano.core.base.util.maskIfSensitive
import com.aldano.core.base.util.maskSensitiveText
import io.sentry.Breadcrumb
import io.sentry.SentryEvent

/**
 * SentryEvent/Breadcrumb 에서 민감 데이터를 마스킹하는 스크러버.
 */
internal object SentryBreadcrumbScrubber {

    /** 제거 대상 데이터 키 (대소문자 무시). */
    private val sensitiveKeys = setOf(
        // OAuth / 인증 토큰
        "access_token", "refresh_token", "id_token", "token",
        "secret", "client_secret", "api_key", "apikey",
        // 세션 / 코드
        "code", "sid", "session_id",
        "authorization",
        // 비밀번호
        "password", "pwd", "passwd",
        // 연락처
        "email", "phone", "mobile",
        // OTP / 인증 코드
        "otp", "verification_code", "verifycode",
    )

    internal fun scrubBreadcrumb(breadcrumb: Breadcrumb): Breadcrumb {
        // 1) message 마스킹
        breadcrumb.message?.let { msg ->
            breadcrumb.message = msg.maskSensitiveText()
        }
        // 2) data 마스킹 / URL query 제거
        val data = breadcrumb.data
        if (data.isNotEmpty()) {
            (data["url"] as? String)?.let { url ->
                breadcrumb.setData("url", stripQueryAndFragment(url))
            }
            // The keys are copied into a list before any are removed, so the data map is not
            // changed while its key set is being iterated. Matching is on the whole lowercased
            // key: "Email" is removed, but "user_email" stays.
            val keysToMask = data.keys.filter { it.lowercase() in sensitiveKeys }
            keysToMask.forEach { k -> breadcrumb.removeData(k) }
        }
        return breadcrumb
    }

    /**
     * Only the message is scrubbed here. Other event fields are returned unchanged.
     */
    internal fun scrubEvent(event: SentryEvent): SentryEvent {
        event.message?.apply {
            formatted = formatted?.maskSensitiveText()
            message = message?.maskSensitiveText()
            // Each param goes through text masking first, then maskIfSensitive is applied to that
            // result.
            params = params?.map { it.maskSensitiveText().maskIfSensitive() }
        }
        return event
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Helpers
    // ─────────────────────────────────────────────────────────────────────────────

    /** URL query / fragment 제거: "https://host/path?secret=x#frag" → "https://host/path" */
    internal fun stripQueryAndFragment(url: String): String =
        url.substringBefore("?").substringBefore("#")
}
