package com.calverex.smart.camera.panelimpl.binocular.data.repos

/** What a sub camera's P2P session reports to its playback model. */
interface CamCameraListener {
    fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int)

    fun onVideoFrameTimestampChanged(timestamp: Long)

    fun onVideoFrameResolutionChanged(newWidth: Int, newHeight: Int)
}
