package com.aldano.core.base.webview

import android.webkit.CookieManager
import timber.log.Timber

/**
 * 스토어 로그인 전용 쿠키 정리 유틸.
 *
 * ### 적용 범위
 * - 스토어 WebView 도메인의 쿠키
 * - 샵 도메인의 쿠키
 * - Google 도메인(`accounts.google.com` 등)의 쿠키
 *
 * 전체 쿠키를 무조건 삭제하지 않고 **실제로 존재하는 쿠키만** 만료 시도한다.
 */
object StoreLoginCookieCleaner {

    /**
     * 쿠키를 invalidate 하기 위한 범위 정의.
     * @param readUrls `getCookie(url)` 로 현재 서 있는 쿠키 목록을 읽어올 URL들
     * @param hosts 쿠키 도메인 후보. Domain 미지정, host, 그리고 dot-prefixed 도메인을 모두 시도
     * @param paths `Expires=과거` 로 덮어써 삭제할 쿠키 Path
     */
    private data class CookieScope(
        val readUrls: List<String>,
        val hosts: List<String>,
        val paths: List<String>,
    )

    private val cookieScopes: List<CookieScope> = listOf(
        CookieScope(
            readUrls = listOf("https://m.store-site.example/member/login.html", "https://m.store-site.example/", "https://store-site.example/"),
            hosts = listOf("m.store-site.example", "store-site.example"),
            paths = listOf("/", "/member"),
        ),
        CookieScope(
            readUrls = listOf("https://shop.maker-site.example/", "https://maker-site.example/"),
            hosts = listOf("shop.maker-site.example", "maker-site.example"),
            paths = listOf("/"),
        ),
        CookieScope(
            readUrls = listOf(
                "https://accounts.google.com/",
                "https://www.google.com/",
                "https://google.com/",
                "https://www.google.co.kr/",
                "https://google.co.kr/",
            ),
            hosts = listOf("accounts.google.com", "www.google.com", "google.com", "www.google.co.kr", "google.co.kr"),
            paths = listOf("/"),
        ),
    )

    /**
     * 지정된 범위에서 읽은 쿠키를 전부 만료(Max-Age=0 + Expires 과거)시킨다.
     * 마지막에 [CookieManager.flush] 로 디스크에 반영한다.
     */
    fun clearLoginCookies() {
        /**
         * If obtaining CookieManager throws, nothing is cleared and nothing is flushed.
         */
        val cookieManager = runCatching { CookieManager.getInstance() }.getOrNull() ?: return
        var attempted = 0
        cookieScopes.forEach { scope ->
            val names = scope.readUrls
                .flatMap { url -> parseCookieNames(runCatching { cookieManager.getCookie(url) }.getOrNull()) }
                .toSet()
            // Only names currently readable are expired; a scope with no cookies writes nothing.
            if (names.isEmpty()) return@forEach
            scope.hosts.forEach { host ->
                val url = "https://$host"
                scope.paths.forEach { path ->
                    names.forEach { name ->
                        listOf<String?>(null, host, ".$host").forEach { domain ->
                            cookieManager.setCookie(url, buildExpiredCookie(name, path, domain, secure = false))
                            // Both Secure and non-Secure variants are written for each Domain
                            // form, because a stored cookie is replaced only when its attributes
                            // match.
                            cookieManager.setCookie(url, buildExpiredCookie(name, path, domain, secure = true))
                            // Counts one per Domain form, not per write: 2 hosts × 2 paths × 1
                            // name × 3 domains gives 12 here, from 24 setCookie calls.
                            attempted++
                        }
                    }
                }
            }
        }
        // CookieManager 내부 쓰기 큐를 즉시 디스크에 반영.
        cookieManager.flush()
        /**
         * The count is attempts made, not cookies confirmed deleted.
         */
        Timber.d("[Webview] 스토어 로그인 쿠키 정리 완료 — 만료 시도 %d", attempted)
    }

    /** `"name1=value1; name2=value2"` 헤더에서 쿠키 이름만 추출. */
    private fun parseCookieNames(header: String?): List<String> {
        if (header.isNullOrEmpty()) return emptyList()
        // A segment without '=' yields an empty name and is dropped: "a=1; b" gives [a].
        return header.split(';').mapNotNull { pair ->
            pair.substringBefore('=', missingDelimiterValue = "").trim().takeIf { it.isNotEmpty() }
        }
    }

    /**
     * `name` 쿠키를 과거 시점으로 만료시키는 헤더 문자열 생성.
     * `Max-Age=0` + `Expires=1970/01/01` 를 둘 다 설정한다.
     */
    private fun buildExpiredCookie(name: String, path: String, domain: String?, secure: Boolean): String = buildString {
        // An empty value with Max-Age=0 and a past Expires, so either attribute expires it.
        append(name).append("=; Max-Age=0")
        append("; Expires=Thu, 01 Jan 1970 00:00:00 GMT")
        append("; Path=").append(path)
        if (domain != null) append("; Domain=").append(domain)
        if (secure) append("; Secure")
    }
}
