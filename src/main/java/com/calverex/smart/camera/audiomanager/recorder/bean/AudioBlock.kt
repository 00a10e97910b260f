package com.calverex.smart.camera.audiomanager.recorder.bean

import kotlin.math.abs

/** One block of 16-bit PCM samples read from the microphone. */
class AudioBlock(val samples: ShortArray, val size: Int) {
    /** The block's loudest sample (0..32767). */
    fun maxAmplitude(): Int {
        var max = 0
        for (i in 0 until size) max = maxOf(max, abs(samples[i].toInt()))
        return max
    }
}
