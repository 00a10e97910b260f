package com.calverex.smart.plugin.tunidlvideomanager.interfaces

/** Told when the player enters (mode 11) or leaves (mode 10) full screen. */
interface OnVideoWindowModeChangedListener {
    fun onVideoWindowModeChange(mode: Int)
}
