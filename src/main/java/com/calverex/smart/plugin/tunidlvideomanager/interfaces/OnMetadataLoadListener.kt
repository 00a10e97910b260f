package com.calverex.smart.plugin.tunidlvideomanager.interfaces

/** Told how loading the video goes: waiting, buffered percent, its size and length, or a failure. */
interface OnMetadataLoadListener {
    fun onMetadataLoaded(width: Int, height: Int, duration: Int)

    fun onMetadataLoadProgressChanged(buffered: Int)

    fun onMetadataLoadFailed(errCode: Int, errMsg: String)

    fun onMetadataLoadWaiting()
}
