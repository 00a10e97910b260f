/*
 * Shares the video attached to a message that arrives as a parameter map. The URL comes from
 * "mediaUrl", or if that is empty, from the hex string under "hexUrl" decoded to text. The URL is
 * split at its last "@" into a media URL and a thumbnail URL. Only when "type" is "3" and a media
 * URL exists does the method hand off to ShareUtil.shareCameraMedia; its cache step asks the cloud
 * video camera to cache the video.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.content.Context
import android.text.TextUtils

import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils

object ShareMessageUtil {

    const val TAG = "ShareMessageUtil"

    /**
     * 分享媒体文件
     */
    fun shareMediaWithParams(context: Context, map: Map<String, Any>?, mCloudVideoCamera: IThingCloudVideo?) {
        var mediaUrl = ""
        var thumbUrl = ""

        var url = map?.get("mediaUrl")?.toString()
        if (TextUtils.isEmpty(url)) {
            val hexMediaStr = map?.get("hexUrl") as String?
            if (!TextUtils.isEmpty(hexMediaStr)) {
                url =
                    HexUtil.hexStringToBytes(hexMediaStr)?.let { s -> String(s) }
            }
        }

        // Without an "@" both URLs stay empty and nothing is shared; "a/v.mp4@a/t.jpg" gives
        // mediaUrl "a/v.mp4" and thumbUrl "a/t.jpg".
        url?.let { s ->
            if (s.contains("@")) {
                mediaUrl = s.substring(0, s.lastIndexOf("@"))
                thumbUrl = s.substring(s.lastIndexOf("@") + 1)
            }
        }

        // 当为视频时，并且具备云缓存的条件
        if (map?.get("type") == "3" && !TextUtils.isEmpty(mediaUrl)) {
            // Hashing the URL gives the same name for the same video each time, so ShareUtil finds
            // an earlier cached file and shares it without caching again.
            val cacheShortName =
                MD5Utils.str2md5(mediaUrl) + ".mp4"
            // Uses the top activity when one exists, else the given context; isPhoto is false and
            // no status callback is passed.
            ShareUtil.shareCameraMedia(ActivityUtils.getTopActivity() ?: context, cacheShortName, { cacheCallback ->
                // 缓存视频
                mCloudVideoCamera?.startCacheVideo(
                    mediaUrl, thumbUrl, cacheShortName
                ) {
                    // onSuc is called only from this completion block, so if mCloudVideoCamera is
                    // null the share never happens.
                    L.i(TAG, "startCacheVideo success!:$cacheShortName")
                    // cachecallback 的 onSuc需要自己调
                    cacheCallback.onSuc()
                }
            }, false, null)
        }
    }
}
