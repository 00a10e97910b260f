package com.calverex.smart.plugin.tunidlvideomanager.interfaces

/** Told of the playing position (milliseconds) and of each finished seek. */
interface OnVideoProgressListener {
    fun onVideoProgressChanged(currentTime: Int, duration: Int)

    fun onSeekComplete(position: Int)
}
