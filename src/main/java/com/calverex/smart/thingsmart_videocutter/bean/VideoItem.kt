package com.calverex.smart.thingsmart_videocutter.bean

/**
 * A video of the media store: its title, file path, duration (ms) and size (bytes).
 */
class VideoItem(var title: String?, var path: String?, var duration: Int, var size: Long)
