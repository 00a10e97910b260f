package com.calverex.smart.thingsmart_videocutter.ui

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.thingsmart_videocutter.bean.ClipInfo
import com.calverex.smart.thingsmart_videocutter.bean.VideoInfo
import com.calverex.smart.thingsmart_videocutter.helper.getVideoDuration
import java.io.File
import java.nio.ByteBuffer

/**
 * Holds the video being cut and its selection, and cuts the selection into a new MP4 file
 * (the samples from the selection's start to its end, copied by MediaExtractor into MediaMuxer).
 */
class ClipManager(private val context: Context) {

    private val videoInfoLD = MutableLiveData<VideoInfo>()
    private val videoClipLD = MutableLiveData<ClipInfo>()

    fun getVideoInfoLD(): MutableLiveData<VideoInfo> = videoInfoLD

    fun getVideoClipLD(): MutableLiveData<ClipInfo> = videoClipLD

    fun getVideoClip(): ClipInfo? = videoClipLD.value

    /** One thumbnail per thumbGap (1 s) of the video, at least one. */
    fun setData(mediaPath: String) {
        val duration = getVideoDuration(context, mediaPath)
        val info = VideoInfo(mediaPath, duration)
        info.thumbCount = (duration / info.thumbGap).toInt().coerceAtLeast(1)
        videoClipLD.value = ClipInfo(0, duration)
        videoInfoLD.value = info
    }

    /** Cuts on a worker thread; callback gets the new file's path there. */
    fun clipVideo(callback: (String) -> Unit) {
        val info = videoInfoLD.value ?: return
        val clip = getVideoClip() ?: return
        Thread {
            val src = File(info.mMediaPath)
            val dest = File(context.externalCacheDir ?: context.cacheDir, "clip_" + src.nameWithoutExtension + ".mp4")
            try {
                cut(info.mMediaPath, dest.absolutePath, clip.startClipMillSec * 1000, clip.endClipMillSec * 1000)
                callback(dest.absolutePath)
            } catch (e: Exception) {
                Log.e("ClipManager", "cut failed", e)
            }
        }.start()
    }

    private fun cut(srcPath: String, destPath: String, startUs: Long, endUs: Long) {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(srcPath)
            muxer = MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val tracks = HashMap<Int, Int>()
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith("video/") || mime.startsWith("audio/")) {
                    extractor.selectTrack(i)
                    tracks[i] = muxer.addTrack(format)
                }
            }
            muxer.start()
            val buffer = ByteBuffer.allocate(1 shl 20)
            val bufferInfo = MediaCodec.BufferInfo()
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val baseUs = extractor.sampleTime
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0 || extractor.sampleTime > endUs) break
                val track = tracks[extractor.sampleTrackIndex]
                if (track != null) {
                    bufferInfo.set(0, size, (extractor.sampleTime - baseUs).coerceAtLeast(0), extractor.sampleFlags)
                    muxer.writeSampleData(track, buffer, bufferInfo)
                }
                extractor.advance()
            }
            muxer.stop()
        } finally {
            muxer?.release()
            extractor.release()
        }
    }
}
