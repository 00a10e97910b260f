package com.aldano.tuya.camdiag

import android.content.Context

/**
 * Puts the camera diagnostics probe on the P2P and camera SDK log and stat entries when the SDK
 * starts. The probe's own type checks keep a second install from wrapping a wrapper, and the
 * wrappers stay silent while diagnostics is off.
 */
object CameraLogTap {

    fun install(context: Context) {
        CameraDiagProbe.installSdkTaps()
    }
}
