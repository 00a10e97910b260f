/*
 * Decides whether the device has an HEVC decoder that can take a frame of the given size by
 * scanning the platform codec list. Decoders whose names mark them as Google, ffmpeg or Samsung
 * software codecs are skipped, and errors count as supported.
 */
package com.calverex.smart.album.utils

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import androidx.annotation.RequiresApi
import com.calverex.smart.android.common.utils.L
import java.util.Arrays

object VideoUtils {
    const val TAG = "VideoUtils"

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun isFrameSizeSupported(width: Int, height: Int): Boolean {
        // A zero dimension is treated as unknown and passes without checking codecs.
        if (width == 0 || height == 0) {
            return true
        }
        try {
            // The array is only used for its size; entries are fetched one by one with
            // getCodecInfoAt.
            val mediaCodecInfoArr = arrayOfNulls<MediaCodecInfo>(MediaCodecList.getCodecCount())

            for (i in mediaCodecInfoArr.indices) {
                val mediaCodecInfo = MediaCodecList.getCodecInfoAt(i)
                // 仅仅判断当前解码器
                if (mediaCodecInfo.isEncoder) {
                    continue
                }
                val types = mediaCodecInfo.supportedTypes
                types.forEach { type ->
                    if (type.equals("video/hevc", ignoreCase = true)) {
                        val capabilities = mediaCodecInfo.getCapabilitiesForType(
                            MediaFormat.MIMETYPE_VIDEO_HEVC
                        )
                        val videoCapabilities = capabilities.videoCapabilities
                        if (mediaCodecInfo.name.contains("OMX.google")) {
                            // 跳过 OMX.google 解码器
                            return@forEach
                        } else if (mediaCodecInfo.name.contains("OMX.ffmpeg")) {
                            //如果是ffmpeg直接跳过
                            return@forEach
                        } else if (mediaCodecInfo.name.contains("OMX.SEC") && mediaCodecInfo.name.contains(
                                ".sw."
                            )
                        ) {
                            // 跳过 OMX.SEC 软解码器
                            return@forEach
                        }
                        val upperWidth = videoCapabilities.supportedWidths.upper
                        val upperHeight = videoCapabilities.supportedHeights.upper
                        L.i(
                            TAG,
                            "HEVC decoder=" + mediaCodecInfo.name + " supported-width=" + upperWidth + " supported-height=" + upperHeight
                                    + " color-formats=" + Arrays.toString(capabilities.colorFormats)
                        )
                        // Both upper bounds and the area must cover the request, e.g. 3840x2160
                        // fits 4096x2304; this return leaves the whole function, not just the
                        // lambda.
                        if (upperWidth >= width && upperHeight >= height &&
                            videoCapabilities.supportedWidths.upper.toInt() * videoCapabilities.supportedHeights.upper.toInt() >= width * height) {
                            return true
                        }
                    }
                }
            }
            L.i(TAG, "picture size is out of limit...")
            // Reached when no qualifying HEVC decoder accepts the size, including when none exist.
            return false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true // 出错时按支持处理
    }
}
