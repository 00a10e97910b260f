package com.calverex.smart.ipc.messagecenter.model

/**
 * The lifecycle hooks of a message media player model.
 */
interface IMediaPlayerModel {
    fun onResume()
    fun onPause()
    fun onDestroy()
}
