package com.aldano.core.base.webview

/**
 * WebView 에 전달하는 명령.
 */
sealed class WebviewCommand {
    /**
     * Singleton commands compare equal to every other send of themselves.
     */
    object GoBack : WebviewCommand()
    object Reload : WebviewCommand()
    object ScrollToTop : WebviewCommand()
    data class LoadUrl(val url: String) : WebviewCommand()

    /** WebView 백스택을 루트까지 되돌린다. */
    object GoBackToRoot : WebviewCommand()
}
