package com.calverex.smart.device_detail.utils

import android.os.SystemClock

/**
 * Drops repeated taps: a tap counts only when the last counted one is at least [MIN_INTERVAL] ms
 * old.
 */
object ClickUtils {
    private const val MIN_INTERVAL = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isClickValid(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL) {
            return false
        }
        lastClickTime = now
        return true
    }
}
