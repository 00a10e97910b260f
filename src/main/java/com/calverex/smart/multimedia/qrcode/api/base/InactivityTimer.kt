package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Closes the scanner after five minutes without a decode, counted from each resume.
 */
class InactivityTimer(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())
    private val finish = Runnable { activity.finish() }

    fun onResume() {
        handler.removeCallbacks(finish)
        handler.postDelayed(finish, INACTIVITY_MILLIS)
    }

    fun shutdown() {
        handler.removeCallbacks(finish)
    }

    private companion object {
        const val INACTIVITY_MILLIS = 5 * 60 * 1000L
    }
}
