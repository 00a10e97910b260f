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

    /** Plays the file; false when it cannot be played. */
    fun startPlaying(path: String): Boolean {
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
            return false
        }
        player = mp
        listener?.onPlayStateChange(true)
        return true
    }

    /** Plays the file, telling onStart, or onFail (what, extra) when it cannot be played. */
    fun startPlaying(path: String, onStart: () -> Unit, onFail: (Int, Int) -> Unit): Boolean {
        val started = startPlaying(path)
        if (started) onStart() else onFail(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        return started
    }

    fun pausePlaying() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun resumePlaying() {
        player?.takeIf { !it.isPlaying }?.start()
    }

    /** Moves to a point of the sound (0: start, 1: end). */
    fun seekTo(progress: Float) {
        player?.let { it.seekTo((it.duration * progress).toInt()) }
    }

    fun stopPlaying() {
        val mp = player ?: return
        player = null
        mp.release()
        audioManager.abandonAudioFocus(focusListener)
        listener?.onPlayStateChange(false)
    }
}
