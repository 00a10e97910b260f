package com.calverex.smart.multimedia.qrcode.api.base

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Vibrator

/**
 * Beeps and vibrates briefly when the scanner decodes a code; silent while the phone's ringer is
 * not in normal mode.
 */
class BeepManager(private val activity: Activity) {
    private var playBeep = false

    fun updatePrefs() {
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        playBeep = audio?.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    fun playBeepSoundAndVibrate() {
        if (playBeep) {
            ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).apply {
                startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS)
            }
        }
        @Suppress("DEPRECATION")
        (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VIBRATE_MILLIS)
    }

    private companion object {
        const val BEEP_MILLIS = 150
        const val VIBRATE_MILLIS = 200L
    }
}
