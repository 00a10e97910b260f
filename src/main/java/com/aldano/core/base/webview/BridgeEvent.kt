/*
 * Wraps an analytics event name and its params. toKey joins them as name{p1, p2}, or as name{}
 * when there are no params.
 */
package com.aldano.core.base.webview

import com.aldano.core.base.analytics.AnalyticsEvent

/**
 * 브릿지 이벤트
 */
data class BridgeEvent(
    val name: String,
    val params: List<AnalyticsEvent.Param>
) {
    /**
     * 이벤트 이름과 파라미터로 키 문자열 생성
     */
    fun toKey(): String {
        return "$name${params.joinToString(prefix = "{", postfix = "}")}"
    }
}
