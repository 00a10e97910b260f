package com.aldano.util

/**
 * Базовый URL для M-webview в зависимости от текущего окружения сборки ([BuildEnv]).
 */
object WebviewHosts {
    /**
     * This is evaluated on each call, so it follows BuildEnv.current() at that moment.
     */
    fun baseUrl(): String = when (BuildEnv.current()) {
        BuildEnv.PROD -> "https://m-webview.example"
        BuildEnv.QA -> "https://stg-m-webview.example"
        BuildEnv.DEV -> "https://dev-m-webview.example"
    }
}
