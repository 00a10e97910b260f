/*
 * Ignores repeated taps per key. The map holds the elapsedRealtime time until which each key is
 * blocked. tryTap rejects taps inside that window without extending it. markTap sets a 500 ms
 * block without checking.
 */
package com.aldano.widget

import android.os.SystemClock
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

internal object WidgetTapThrottle {
    private val lastTapTimes = ConcurrentHashMap<String, Long>()

    fun tryTap(key: String, minIntervalMs: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val blockedUntil = lastTapTimes[key]
        // A blocked tap leaves the stored deadline unchanged.
        if (blockedUntil != null && now < blockedUntil) {
            Timber.d("Widget: 연타 무시 (key=$key, 남은 차단=${blockedUntil - now}ms)")
            return false
        }
        lastTapTimes[key] = now + minIntervalMs
        return true
    }

    fun markTap(key: String) {
        lastTapTimes[key] = SystemClock.elapsedRealtime() + 500L
    }
}
