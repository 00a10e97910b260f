package com.calverex.smart.thingsmart_videocutter.bean

/**
 * 视频信息
 */
class VideoInfo(
    var mMediaPath: String = "",
    var duration: Long = 0,
    var thumbCount: Int = 0,
    var thumbGap: Int = 1000
)
