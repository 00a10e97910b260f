package com.calverex.smart.camera.audiomanager.utils

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** What a recorded voice file (WAV) holds. */
object AudioFileUtils {

    class AudioFileInformation(val durationMillis: Long)

    /** The length of a WAV file's sound, from its header (0 when the file is no WAV). */
    @JvmStatic
    fun getAudioFileInformation(fileUrl: String?): AudioFileInformation {
        val file = fileUrl?.let { File(it) }
        if (file == null || !file.isFile || file.length() < 44) return AudioFileInformation(0)
        val header = ByteArray(44)
        RandomAccessFile(file, "r").use { it.readFully(header) }
        val b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
        if (String(header, 0, 4) != "RIFF" || String(header, 8, 4) != "WAVE") return AudioFileInformation(0)
        val byteRate = b.getInt(28)
        val dataBytes = b.getInt(40).toLong() and 0xffffffffL
        return AudioFileInformation(if (byteRate > 0) dataBytes * 1000 / byteRate else 0)
    }
}
