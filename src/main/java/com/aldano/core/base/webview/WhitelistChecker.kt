package com.aldano.core.base.webview

import com.aldano.core.model.whitelist.SchemeFallback
import com.aldano.core.model.whitelist.WhitelistConfig

object WhitelistChecker {

    /**
     * [scheme]과 대소문자 무시로 일치하는 scheme fallback 항목. 스킴이 비어 있거나 없으면 `null`.
     */
    fun findSchemeFallback(config: WhitelistConfig, scheme: String?): SchemeFallback? {
        val lowered = scheme?.trim()?.lowercase() ?: return null
        if (lowered.isEmpty()) return null
        return config.schemes.firstOrNull { it.scheme.equals(lowered, ignoreCase = true) }
    }

    /**
     * 호스트가 Custom Tabs로 위임할 목록의 패턴에 매치되는지.
     */
    fun isHostWhitelisted(config: WhitelistConfig, host: String?): Boolean {
        val h = host?.trim()?.lowercase() ?: return false
        if (h.isEmpty()) return false
        return config.customTabs.any { matchesHostPattern(it, h) }
    }

    /**
     * 호스트가 in-app WebView 로드 허용 목록(두 목록 중 하나)의 패턴에 매치되는지.
     */
    fun isHostInAppAllowed(config: WhitelistConfig, host: String?): Boolean {
        val h = host?.trim()?.lowercase() ?: return false
        if (h.isEmpty()) return false
        if (config.domains.any { pattern -> matchesHostPattern(pattern, h) }) return true
        return config.oauthHosts.any { matchesHostPattern(it, h) }
    }

    /**
     * 호스트가 auto_custom_tabs_urls 목록의 패턴에 매치되는지.
     */
    fun isHostInCustomTabsList(config: WhitelistConfig, host: String?): Boolean {
        val h = host?.trim()?.lowercase() ?: return false
        if (h.isEmpty()) return false
        return config.oauthHosts.any { matchesHostPattern(it, h) }
    }

    /**
     * 호스트가 auto_blocked_urls 목록의 패턴에 매치되는지.
     */
    fun isHostInBlockedList(config: WhitelistConfig, host: String?): Boolean {
        val h = host?.trim()?.lowercase() ?: return false
        if (h.isEmpty()) return false
        return config.autoBlockedUrls.any { matchesHostPattern(it, h) }
    }

    /**
     * 호스트가 결제 진입(paymentEntry) 목록의 패턴에 매치되는지.
     */
    fun matchesTertiaryWhitelist(config: WhitelistConfig, host: String?): Boolean {
        val h = host?.trim()?.lowercase() ?: return false
        if (h.isEmpty()) return false
        return config.paymentEntry.any { matchesHostPattern(it, h) }
    }

    /**
     * 단일 목록 엔트리(`*.domain` 또는 정확한 호스트)와 호스트 매치. `*.domain`은 서브도메인만 매치하고,
     * 그 밖에 `*`가 들어간 패턴은 매치하지 않음. [host]는 이미 trim·소문자화된 값이어야 함.
     */
    fun matchesHostPattern(pattern: String, host: String): Boolean {
        val p = pattern.trim().lowercase()
        if (p.isEmpty()) return false
        return when {
            p.startsWith("*.") -> {
                val base = p.substring(2)
                // `*.` alone/empty-base has no 의미: treat as malformed → no match (never wildcard-all).
                when {
                    base.isEmpty() -> false
                    base.contains('*') -> false
                    else -> host != base && host.endsWith(".$base")
                }
            }
            p.contains('*') -> false
            else -> host == p
        }
    }
}
