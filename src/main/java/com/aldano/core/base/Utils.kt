package com.aldano.core.base

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * Short vibrations for taps, widget feedback and the alarm popup.
 */
object Utils {

    /** A light tick for control taps. */
    fun vibrate(context: Context) = performHaptic(context, 30L, VibrationEffect.DEFAULT_AMPLITUDE)

    /** A light tick for a device card tap. */
    fun triggerHapticFeedback(context: Context) = performHaptic(context, 20L, VibrationEffect.DEFAULT_AMPLITUDE)

    /** Feedback for a home-screen widget tap. */
    fun tapFeedback(context: Context) = performHaptic(context, 30L, VibrationEffect.DEFAULT_AMPLITUDE)

    /** One vibration of [durationMs] at [amplitude] (1..255). A device without a vibrator does nothing. */
    fun performHaptic(context: Context, durationMs: Long, amplitude: Int) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        } ?: return
        if (!vibrator.hasVibrator()) return
        vibrator.vibrate(VibrationEffect.createOneShot(durationMs, amplitude))
    }
}
