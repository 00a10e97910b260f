/*
 * Sorts a camera message into one of the TYPE_ constants based on its attachments. makeMediaType
 * checks videos first, then audios, then pictures, so a message with both a video and a picture
 * counts as video. The first video URL decides between TYPE_MJEPG and TYPE_VIDEO through
 * isMTEPGMediaType.
 */
package com.calverex.smart.ipc.messagecenter.utils

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean

object TypeParseUtil {

    const val TYPE_VIDEO = 100
    const val TYPE_AUDIO = 101
    const val TYPE_PIC = 102
    const val TYPE_NA = 103
    const val TYPE_MJEPG = 104

    fun isMTEPGMediaType(url: String?): Boolean {
        if (url == null) return false
        // The query string is dropped before a case-insensitive suffix check: "x/clip.MJPEG?t=1"
        // gives true, and "x/clip.mp4" gives false.
        url.split("?")[0]?.let {
            return it.endsWith(".mjpeg", true)
        }
        return false
    }

    fun makeMediaType(bean: CameraMessageBean): Int {
        // Stays TYPE_NA when every attachment list is null or empty.
        var type = TYPE_NA
        if (bean.attachVideos != null && bean.attachVideos.isNotEmpty()) {
            if (isMTEPGMediaType(bean.attachVideos[0])) {
                type = TYPE_MJEPG
            } else {
                type = TYPE_VIDEO
            }
        } else if (bean.attachAudios != null && bean.attachAudios.isNotEmpty()) {
            type = TYPE_AUDIO
        } else if (bean.attachPics != null && bean.attachPics.isNotEmpty()) {
            type = TYPE_PIC
        }
        return type
    }

}
