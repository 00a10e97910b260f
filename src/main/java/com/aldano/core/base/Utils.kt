package com.aldano.core.base

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * Touch feedback for device controls, widgets and alarm popups.
 */
object Utils {
    private const val TAP_DURATION_MS = 20L

    /** A short tick when a control is operated. */
    fun vibrate(context: Context) {
        performHaptic(context, TAP_DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE)
    }

    fun triggerHapticFeedback(context: Context) {
        vibrate(context)
    }

    /** Feedback for a tap on a home-screen widget. */
    fun tapFeedback(context: Context) {
        vibrate(context)
    }

    /** One vibration of [durationMs] at [amplitude] (1..255); nothing on devices without a vibrator. */
    fun performHaptic(context: Context, durationMs: Long, amplitude: Int) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(VibratorManager::class.java)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Vibrator::class.java)
        }
        if (vibrator?.hasVibrator() != true) return
        vibrator.vibrate(VibrationEffect.createOneShot(durationMs, amplitude))
    }
}
