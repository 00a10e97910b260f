package com.aldano.core.base.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.aldano.core.model.whitelist.WhitelistConfig
import timber.log.Timber

/**
 * WebView navigation 결정 로직. 스킴/호스트를 어디로 라우팅할지 판단하고 네이티브 인텐트/Custom Tabs를 실행.
 */
object WebviewNavigationPolicy {

    /**
     * 커스텀 스킴 처리. in-app 로더로 처리했거나 면제 세션을 유지하면 true, 그 외에는 false를 반환.
     *
     * 라우팅:
     * - 네이티브 인텐트 실행을 먼저 시도.
     * - 실패 시 fallback URL 후보의 호스트가 Custom Tabs 대상이면 Custom Tabs로 연다.
     * - 그 외에는 in-app 로드를 시도하고, 안 되면 fallback URL을 외부 브라우저로 연다.
     */
    fun handleCustomScheme(
        context: Context,
        config: WhitelistConfig,
        uri: Uri,
        fallbackUrlOverride: String? = null,
        inAppLoader: ((String) -> Unit)? = null,
        onTalkLoginLaunched: ((String) -> Unit)? = null,
        loadCustomTabsHostInApp: Boolean = false,
        exemptWhitelistForInApp: Boolean = false,
        onSchemeLaunchFailed: (() -> Unit)? = null,
        onLaunchedExternal: (() -> Unit)? = null,
    ): Boolean {
        val scheme = (uri.scheme ?: "").lowercase()
        val advertisedFallback = WhitelistChecker.findSchemeFallback(config = config, scheme = scheme)

        // 1) 실제 실행 가능한 네이티브 인텐트 우선.
        val parsedIntent = parseIntent(uri, scheme)
        val nativeFallback = parsedIntent
            ?.getStringExtra("browser_fallback_url")
            ?.takeIf { it.isNotBlank() }
        if (parsedIntent != null && launchIntent(context, parsedIntent, scheme, uri)) {
            onLaunchedExternal?.invoke()
            if (
                parsedIntent.action == "com.kakao.talk.intent.action.CAPRI_LOGGED_IN_ACTIVITY" &&
                nativeFallback != null &&
                onTalkLoginLaunched != null
            ) {
                onTalkLoginLaunched.invoke(nativeFallback)
            }
            return false
        }

        // 2) 폴백 URL 후보 결정. fallbackUrlOverride가 scheme fallback 값보다 우선.
        val decision = resolveSchemeFallback(
            config = config,
            fallbackUrlOverride = fallbackUrlOverride,
            staticFallback = advertisedFallback?.fallback,
            hostOf = ::extractHost,
        )

        // 3) 후보 호스트가 Custom Tabs 대상이면 Custom Tabs로 폴백.
        if (decision.useCustomTabs) {
            val candidateUrl = decision.candidateUrl
            val parsedFallbackUri = candidateUrl?.let { runCatching { Uri.parse(it) }.getOrNull() }
            if (parsedFallbackUri != null) {
                if (launchCustomTab(context, parsedFallbackUri)) onLaunchedExternal?.invoke()
                return false
            }
        }

        // 4) 네이티브 browser_fallback_url 또는 scheme fallback URL의 in-app 로드 시도.
        val inAppCandidate = nativeFallback ?: advertisedFallback?.fallback
        if (inAppLoader != null && inAppCandidate != null && loadInApp(
                config = config,
                rawUrl = inAppCandidate,
                exemptWhitelist = exemptWhitelistForInApp,
                inAppLoader = inAppLoader,
            )
        ) {
            return true
        }

        if (exemptWhitelistForInApp && inAppLoader != null) {
            // 화이트리스트 면제 세션: 외부로 이탈하지 않고 세션 유지.
            Timber.i("webview policy: 면제 세션 — 커스텀 스킴 fallback 외부 이탈 방지 host=${uri.host}")
            return true
        }

        // 5) 외부 브라우저용 fallback URL 선택 (네이티브 우선, override 다음, scheme fallback 마지막).
        val overrideSafe = fallbackUrlOverride?.takeIf { it.isNotBlank() }?.let { override ->
            val overrideHost = extractHost(override)
            // in-app 허용 호스트의 override는 외부 브라우저로 열지 않음.
            if (WhitelistChecker.isHostInAppAllowed(config, overrideHost)) null else override
        }
        val finalFallback = nativeFallback ?: overrideSafe ?: advertisedFallback?.fallback
        if (finalFallback == null) {
            Timber.i("webview policy: 스킴 실행 실패 + fallback 없음 — 미설치 안내 host=${uri.host}")
            onSchemeLaunchFailed?.invoke()
            return false
        }
        val parsedFallbackUri = runCatching { Uri.parse(finalFallback) }.getOrNull()
        if (parsedFallbackUri != null && launchExternalBrowser(context, parsedFallbackUri)) {
            onLaunchedExternal?.invoke()
        }
        return false
    }

    /**
     * HTTP/HTTPS 네비게이션 처리. WebView가 직접 로드해야 하면 false, 외부로 위임했으면 true를 반환.
     *
     * 라우팅:
     * - Custom Tabs 대상 호스트면 Custom Tabs
     * - in-app 허용 호스트면 WebView가 직접 로드
     * - 그 외 모든 호스트는 외부 브라우저로 이동.
     */
    fun handleHttpNavigation(
        context: Context,
        config: WhitelistConfig,
        uri: Uri,
        onLaunchedExternal: (() -> Unit)? = null,
    ): Boolean {
        val isCustomTabs = WhitelistChecker.isHostWhitelisted(config, uri.host)
        if (isCustomTabs) {
            Timber.i("webview policy: customTabs 위임 host=${uri.host} url=$uri")
            if (launchCustomTab(context, uri)) onLaunchedExternal?.invoke()
            return true
        }
        // in-app 허용 호스트는 WebView가 직접 로드.
        if (WhitelistChecker.isHostInAppAllowed(config, uri.host)) {
            return false
        }
        // 그 외 모든 호스트: 외부 브라우저로 폴백.
        Timber.i("webview policy: 비허용 host 외부 브라우저 위임 host=${uri.host} url=$uri")
        if (launchExternalBrowser(context, uri)) onLaunchedExternal?.invoke()
        return true
    }

    /**
     * URL을 Chrome Custom Tabs로 연다. Custom Tabs 실행 실패(ActivityNotFound/Security) 시 외부 브라우저로 폴백.
     */
    fun launchCustomTab(context: Context, uri: Uri): Boolean {
        return try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            customTabsIntent.launchUrl(context, uri)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "Custom Tabs 실패, 외부 브라우저로 폴백 url=%s", uri)
            launchExternalBrowser(context, uri)
        } catch (e: SecurityException) {
            Timber.w(e, "Custom Tabs 실패, 외부 브라우저로 폴백 url=%s", uri)
            launchExternalBrowser(context, uri)
        }
    }

    /** chooser를 통해 외부 브라우저로 URL을 연다. 실행했으면 true. */
    fun launchExternalBrowser(context: Context, uri: Uri): Boolean {
        val browserIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(Intent.createChooser(browserIntent, null).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            true
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No browser to open url=%s", uri)
            false
        } catch (e: SecurityException) {
            Timber.w(e, "SecurityException opening url=%s", uri)
            false
        }
    }

    /** 원시 URL 문자열에서 host 추출. 파싱 실패 시 null. */
    fun extractHost(rawUrl: String): String? = runCatching { Uri.parse(rawUrl) }.getOrNull()?.host

    private fun parseIntent(uri: Uri, scheme: String): Intent? = runCatching {
        if (scheme == "intent") {
            Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
    }.onFailure {
        Timber.w(it, "Failed to parse scheme=%s url=%s", scheme, uri)
    }.getOrNull()

    private fun launchIntent(context: Context, intent: Intent, scheme: String, uri: Uri): Boolean {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "Failed to launch scheme=%s url=%s", scheme, uri)
            false
        } catch (e: SecurityException) {
            Timber.w(e, "Failed to launch scheme=%s url=%s", scheme, uri)
            false
        } catch (e: Exception) {
            Timber.e(e, "Unexpected error launching scheme=%s url=%s", scheme, uri)
            false
        }
    }

    /**
     * http/https URL을 [inAppLoader]로 로드. non-HTTP 스킴, 파싱 실패, in-app 비허용 호스트면 false.
     * [exemptWhitelist]=true 면 호스트 검사를 건너뛰고 [toHttpsUrl]로 변환한 URL을 로드.
     */
    private fun loadInApp(
        config: WhitelistConfig,
        rawUrl: String,
        exemptWhitelist: Boolean,
        inAppLoader: (String) -> Unit,
    ): Boolean {
        val parsed = runCatching { Uri.parse(rawUrl) }.getOrNull() ?: return false
        val scheme = parsed.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") return false
        if (!exemptWhitelist && !WhitelistChecker.isHostInAppAllowed(config, parsed.host)) return false
        inAppLoader(if (exemptWhitelist) rawUrl.toHttpsUrl() else rawUrl)
        return true
    }

    /**
     * 커스텀 스킴 폴백 결정 결과: 사용할 URL 후보와 Custom Tabs 사용 여부.
     */
    data class SchemeFallbackDecision(
        val candidateUrl: String?,
        val useCustomTabs: Boolean,
    )

    /**
     * 비어 있지 않은 [fallbackUrlOverride], 없으면 [staticFallback]을 후보로 삼고,
     * 후보 호스트가 [WhitelistChecker.isHostWhitelisted]에 매치되면 Custom Tabs 사용으로 결정.
     */
    fun resolveSchemeFallback(
        config: WhitelistConfig,
        fallbackUrlOverride: String?,
        staticFallback: String?,
        hostOf: (String) -> String?,
    ): SchemeFallbackDecision {
        val candidateUrl = fallbackUrlOverride?.takeIf { it.isNotBlank() } ?: staticFallback
        val useCustomTabs = candidateUrl != null &&
            WhitelistChecker.isHostWhitelisted(config, hostOf(candidateUrl))
        return SchemeFallbackDecision(candidateUrl = candidateUrl, useCustomTabs = useCustomTabs)
    }
}
