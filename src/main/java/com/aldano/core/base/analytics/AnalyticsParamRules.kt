/*
 * Checks and shapes event parameters before sending: keys are validated, text is trimmed and
 * capped, non-finite decimals are rejected, and landing URLs are split into a base address and
 * decoded query pairs.
 */
package com.aldano.core.base.analytics

import java.net.URLDecoder
import kotlin.text.Charsets

object AnalyticsParamRules {
    /**
     * Allows 1 to 40 characters: a leading letter, then up to 39 letters, digits or underscores,
     * so "1abc" and "a-b" fail.
     */
    private val keyPattern = Regex("^[A-Za-z][A-Za-z0-9_]{0,39}$")
    val reservedKeys = setOf("event_source", "app_version", "os_type")

    fun isValidKey(name: String): Boolean = keyPattern.matches(name)

    fun textParam(key: String, value: String): AnalyticsEvent.Param? {
        if (!isValidKey(key)) return null
        // Trimming happens before the cap, so a value of only spaces becomes empty and is
        // rejected.
        val truncated = value.trim().take(100)
        if (truncated.isEmpty()) return null
        return AnalyticsEvent.Param.Text(key, truncated)
    }

    fun numberParam(key: String, value: Long): AnalyticsEvent.Param? {
        if (!isValidKey(key)) return null
        return AnalyticsEvent.Param.Number(key, value)
    }

    fun decimalParam(key: String, value: Double): AnalyticsEvent.Param? {
        if (!isValidKey(key) || value.isNaN() || value.isInfinite()) return null
        return AnalyticsEvent.Param.Decimal(key, value)
    }

    /**
     * Sorting comes before truncating, so the surviving params are the alphabetically first keys,
     * not the first ones given.
     */
    fun limitByKey(params: List<AnalyticsEvent.Param>, limit: Int): List<AnalyticsEvent.Param> =
        params.sortedBy { it.key }.take(limit)

    /** 랜딩 URL을 쿼리 없는 주소와 디코딩된 쿼리 파라미터(같은 키는 첫 값만)로 나눈다. */
    fun parseLandingUrl(raw: String): Pair<String, List<Pair<String, String>>> {
        // The fragment is removed first so text after '#' never reaches the last query value.
        val withoutFragment = raw.substringBefore('#')
        val pairs = withoutFragment.substringAfter('?', "")
            .split('&')
            .filter { it.isNotEmpty() }
            .mapNotNull { part ->
                val key = urlDecode(part.substringBefore('=')) ?: return@mapNotNull null
                // A part without '=' gets an empty value, e.g. "a&b=1" gives a="" and b="1".
                val value = urlDecode(part.substringAfter('=', "")) ?: return@mapNotNull null
                key to value
            }
            .distinctBy { it.first }
        return withoutFragment.substringBefore('?') to pairs
    }

    /**
     * A malformed escape makes decode throw; null makes the caller drop that pair.
     */
    private fun urlDecode(raw: String): String? = runCatching {
        URLDecoder.decode(raw, Charsets.UTF_8.name())  // '+'도 공백으로 디코딩
    }.getOrNull()

    /**
     * With five base params this leaves 18 slots for extras.
     */
    fun remainingCapacity(appParamCount: Int): Int =
        23 - appParamCount
}
