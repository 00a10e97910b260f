package com.calverex.smart.plugin.tunidlvideomanager.bean

/** The video element's playing options: where to start (milliseconds), looping and autoplay. */
class VideoProps {
    var initialTime: Long = 0L
    var loopPlay: Boolean = false
    var autoPlay: Boolean = false
}
