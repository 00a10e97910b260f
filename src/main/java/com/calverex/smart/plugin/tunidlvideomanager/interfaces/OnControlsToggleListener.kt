package com.calverex.smart.plugin.tunidlvideomanager.interfaces

/** Told when the player's controls are shown or hidden. */
interface OnControlsToggleListener {
    fun onControlsToggle(isShow: Boolean)
}
