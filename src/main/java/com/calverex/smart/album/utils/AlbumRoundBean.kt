package com.calverex.smart.album.utils

/**
 * 预览图片圆角相关参数类
 *
 */
class AlbumRoundBean(
    var isMirror: Boolean = false,
    var rotation: Float = 0f,
    var isRtsp: Boolean = false,
    var time: Long = 0L
)
