package com.calverex.smart.camera.audiomanager.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

/** Plays an audio file while it holds the audio focus, and tells its listener when it plays or stops. */
class AudioPlayer(private val context: Context) {
    interface PlayStateChangeListener {
        fun onProgressChange(progress: Float)

        fun onAudioFocusLoss()

        fun onPlayStateChange(isPlay: Boolean)
    }

    private var player: MediaPlayer? = null
    private var listener: PlayStateChangeListener? = null
    private val audioManager get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change < 0) listener?.onAudioFocusLoss()
    }

    fun setPlayStateChangeListener(listener: PlayStateChangeListener?) {
        this.listener = listener
    }

    fun isPlaying(): Boolean = player != null

    fun startPlaying(path: String) {
        stopPlaying()
        val mp = MediaPlayer()
        try {
            mp.setDataSource(path)
            mp.setOnCompletionListener { stopPlaying() }
            mp.prepare()
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            mp.start()
        } catch (e: Exception) {
            mp.release()
            listener?.onPlayStateChange(false)
            return
        }
        player = mp
        listener?.onPlayStateChange(true)
    }

    fun stopPlaying() {
        val mp = player ?: return
        player = null
        mp.release()
        audioManager.abandonAudioFocus(focusListener)
        listener?.onPlayStateChange(false)
    }
}
