package com.calverex.smart.camera.panelimpl.screen.repos

/**
 * What the screen camera's repository reports to its view model.
 */
interface ScreenCameraListener {
    fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int)

    fun onPhoneNetworkAvailable()
}
