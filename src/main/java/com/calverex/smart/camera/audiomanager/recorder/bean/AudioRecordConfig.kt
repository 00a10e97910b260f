package com.calverex.smart.camera.audiomanager.recorder.bean

import android.media.AudioFormat

/** How a voice is recorded: sample rate, sample width (8 or 16 bit) and channels. */
class AudioRecordConfig {
    var samplingRate: Int = 16000
    var audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT
    var channel: Int = AudioFormat.CHANNEL_IN_MONO
}
