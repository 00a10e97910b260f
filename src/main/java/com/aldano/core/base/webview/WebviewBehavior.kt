package com.aldano.core.base.webview

/**
 * WebView 동작을 페이지 카테고리별로 커스터마이징한다.
 *
 * @property pushAllAllowedInChildRoute 자식 라우트에서 push-all 허용.
 * @property restoreOnJsInitiatedExternal JS 가 시작한 external 네비게이션 후 원위치로 복원.
 * @property navigateThrottle 네비게이션 동작을 감싸는 쓰로틀. null 이면 사용하지 않음.
 * @property loadCustomTabsHostInApp CT 허용 host 도 WebView 내부에서 로드 (CustomTabs 전환 안 함).
 */
data class WebviewBehavior(
    val pushAllAllowedInChildRoute: Boolean = false,
    val restoreOnJsInitiatedExternal: Boolean = false,
    val navigateThrottle: ((() -> Unit) -> Unit)? = null,
    val loadCustomTabsHostInApp: Boolean = false,
    /** Clears the store's stale login cookies when its own login page opens. */
    val clearsLoginCookies: Boolean = false,
    /** Store pages: popup URLs opened by scripts go through the store popup policy. */
    val opensStorePopupInChrome: Boolean = false,
    /** Leaves web-scheme navigations to the WebView until the first page has finished. */
    val blocksUntilPageFinished: Boolean = false,
    /** Steps back when a script-driven redirect was handed to another app. */
    val goesBackOnRedirect: Boolean = false,
)
