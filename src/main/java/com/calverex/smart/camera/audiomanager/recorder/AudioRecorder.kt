package com.calverex.smart.camera.audiomanager.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import java.io.File
import java.io.RandomAccessFile

/**
 * Records the microphone into a WAV file (16 kHz, mono, 16-bit) while it holds the audio focus;
 * each block read is reported with the time recorded so far, on the main thread.
 */
class AudioRecorder(private val context: Context) {
    interface OnAudioRecordListener {
        fun onRecordingProgressUpdate(timeMillis: Long, block: AudioBlock)

        fun onAudioFocusLoss()
    }

    private val main = Handler(Looper.getMainLooper())
    private var listener: OnAudioRecordListener? = null
    private var thread: Thread? = null
    private var file: File? = null
    @Volatile
    private var recording = false
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change < 0) listener?.onAudioFocusLoss()
    }

    /** How the next recording is made. */
    var config = com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig()
    private var rate = RATE
    private var channels = 1
    private var bits = 16

    fun setOnAudioRecordListener(listener: OnAudioRecordListener?) {
        this.listener = listener
    }

    /** Starts recording; false when the microphone cannot be opened. */
    @SuppressLint("MissingPermission")
    fun startRecording(context: Context): Boolean {
        if (recording) return true
        rate = config.samplingRate
        channels = if (config.channel == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
        bits = if (config.audioFormat == AudioFormat.ENCODING_PCM_8BIT) 8 else 16
        val channelMask = if (channels == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
        val size = AudioRecord.getMinBufferSize(rate, channelMask, AudioFormat.ENCODING_PCM_16BIT)
            .let { if (it > 0) it else rate / 5 }
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelMask, AudioFormat.ENCODING_PCM_16BIT, size)
        } catch (e: Exception) {
            return false
        }
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return false
        }
        val out = File(context.cacheDir, "audio_record_${System.currentTimeMillis()}.wav")
        file = out
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        record.startRecording()
        recording = true
        thread = Thread({ write(record, out, size / 2) }, "AudioRecorder").apply { start() }
        return true
    }

    private fun write(record: AudioRecord, out: File, blockSamples: Int) {
        val started = SystemClock.elapsedRealtime()
        var samples = 0L
        RandomAccessFile(out, "rw").use { wav ->
            wav.setLength(0)
            wav.write(ByteArray(44))
            val buffer = ShortArray(blockSamples)
            while (recording) {
                val read = record.read(buffer, 0, buffer.size)
                if (read <= 0) continue
                // 8-bit WAV samples are unsigned: the high byte of each 16-bit sample, shifted by 128.
                val bytes = ByteArray(read * bits / 8)
                for (i in 0 until read) {
                    if (bits == 8) {
                        bytes[i] = ((buffer[i].toInt() shr 8) + 128).toByte()
                    } else {
                        bytes[2 * i] = buffer[i].toInt().toByte()
                        bytes[2 * i + 1] = (buffer[i].toInt() shr 8).toByte()
                    }
                }
                wav.write(bytes)
                samples += read
                val time = samples * 1000 / (rate * channels)
                val block = AudioBlock(buffer.copyOf(read), read)
                main.post { listener?.onRecordingProgressUpdate(time, block) }
                // The microphone delivers samples in real time; wait while ahead of the clock.
                val ahead = time - (SystemClock.elapsedRealtime() - started)
                if (ahead > 0) Thread.sleep(ahead)
            }
            wav.seek(0)
            wav.write(header(samples * bits / 8))
        }
        record.stop()
        record.release()
    }

    /** Stops recording; the recorded WAV file's path, or null when nothing was recording. */
    fun stopRecording(): String? {
        if (!recording) return null
        recording = false
        thread?.join()
        thread = null
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(focusListener)
        return file?.absolutePath
    }

    private fun header(dataBytes: Long): ByteArray {
        val b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt((36 + dataBytes).toInt()).put("WAVEfmt ".toByteArray())
        val frame = channels * bits / 8
        b.putInt(16).putShort(1).putShort(channels.toShort()).putInt(rate).putInt(rate * frame).putShort(frame.toShort()).putShort(bits.toShort())
        b.put("data".toByteArray()).putInt(dataBytes.toInt())
        return b.array()
    }

    private companion object {
        const val RATE = 16000
    }
}
