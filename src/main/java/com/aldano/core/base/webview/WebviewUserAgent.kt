package com.aldano.core.base.webview

import android.content.Context
import android.webkit.WebSettings
import androidx.core.content.pm.PackageInfoCompat

private var cachedUserAgent: String? = null

/**
 * WebView 기본 User-Agent 에서 WebView 전용 토큰을 제거한 값을 돌려준다. 결과는 캐시한다.
 * 기본 UA 를 얻지 못하면 [DEFAULT_MOBILE_UA] 를 쓴다.
 */
fun getUserAgent(context: Context): String {
    cachedUserAgent?.let { return it }
    val raw = runCatching { WebSettings.getDefaultUserAgent(context.applicationContext) }.getOrNull()
    val stripped = raw?.stripWebviewMarkers() ?: DEFAULT_MOBILE_UA
    cachedUserAgent = stripped
    return stripped
}

/**
 * ` Build/...` 빌드 정보, `; wv`, `Version/x.y ` 엔진 버전 토큰을 제거한다.
 */
fun String.stripWebviewMarkers(): String = replace(Regex(" Build/[^;)]+"), "")
    .replace("; wv", "")
    .replace(Regex("Version/[0-9.]+ "), "")
    .trim()

private var cachedAppUserAgent: String? = null

/**
 * [getUserAgent] 에 앱 버전 마커(`hejhome/versionName(versionCode)`)를 덧붙인 User-Agent. 결과는 캐시한다.
 * 패키지 정보나 versionName 을 얻지 못하면 [getUserAgent] 값을 그대로 쓴다.
 */
fun getAppUserAgent(context: Context): String {
    cachedAppUserAgent?.let { return it }
    val base = getUserAgent(context)
    val packageInfo = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0)
    }.getOrNull()
    val versionName = packageInfo?.versionName
    val appUserAgent = if (packageInfo != null && !versionName.isNullOrBlank()) {
        "$base hejhome/$versionName(${PackageInfoCompat.getLongVersionCode(packageInfo)})"
    } else {
        base
    }
    cachedAppUserAgent = appUserAgent
    return appUserAgent
}

/** WebSettings.getDefaultUserAgent 실패 시 사용할 기본 UA. */
private const val DEFAULT_MOBILE_UA =
    "Mozilla/5.0 (Linux; Android 14; SM-S908N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Mobile Safari/537.36"
