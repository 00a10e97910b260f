package com.aldano.core.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import timber.log.Timber

/**
 * WebView engine warm-up.
 *
 * 호출 후 8초가 지나면 WebView 엔진을 idle 상태에서 warm-up한다.
 */
internal object WebViewPool {

    private var warmedUp = false

    /**
     * WebView 생성.
     */
    fun createWebView(context: Context): WebView {
        return WebView(context)
    }

    /**
     * 호출 후 8초가 지나면 WebView engine을 idle 상태에서 warm-up한다.
     *
     * 한 번만 실행됨.
     */
    fun prewarm(context: Context) {
        if (warmedUp) return
        // Set before scheduling, so later calls skip even if warm-up fails.
        warmedUp = true

        // The application context keeps the delayed task from holding an Activity.
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).postDelayed({
            scheduleWarmUp(appContext)
        }, 8000L)
    }

    private fun scheduleWarmUp(context: Context) {
        // This runs on the main looper, so warm-up waits until the main queue is idle.
        Looper.myQueue().addIdleHandler { warmUpEngine(context) }
    }

    private fun warmUpEngine(context: Context): Boolean {
        try {
            WebView(context).destroy()
        } catch (e: Exception) {
            Timber.w(e, "WebView engine warm-up failed")
        }
        // Returning false removes the idle handler, so warm-up runs once.
        return false
    }
}
