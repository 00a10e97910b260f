package com.aldano.core.base.webview

/**
 * webview 로 로드하기 전에 URL 을 보정한다. http:// 는 https:// 로 올리고,
 * 스킴이 없는 값에는 https:// 를 붙인다. 스킴이 있거나 빈 값은 그대로 둔다.
 */
fun String.toHttpsUrl(): String {
    val trimmed = trim()
    if (trimmed.startsWith("http://", ignoreCase = true)) {
        return "https://" + trimmed.substring(7)
    }
    if (SCHEME_PATTERN.matches(trimmed)) {
        return trimmed
    }
    if (trimmed.isEmpty()) return trimmed
    return "https://$trimmed"
}

/**
 * webview 가 직접 로드하는 웹 기본 스킴.
 *
 * 이 집합에 없는 스킴은 커스텀 스킴으로 보고 [WebviewNavigationPolicy.handleCustomScheme] 로 처리한다.
 */
val WEB_SCHEMES: Set<String> = setOf("http", "https", "file", "about", "data", "javascript")

/**
 * URL 문자열이 스킴으로 시작하는지 판단한다.
 * 알파벳으로 시작하고 알파벳/숫자/`+`/`-`/`.` 로 이어진 스킴 + `:` + 나머지.
 * 단, `example.com:8080` 이나 `localhost:8080` 처럼 호스트:포트 형태는 스킴으로 보지 않는다.
 */
private val SCHEME_PATTERN = Regex("^(?!(?:[^:]*\\.[^:]*|(?i:localhost)):\\d+(?:[/?#]|$))[a-zA-Z][a-zA-Z0-9+\\-.]*:.*")
