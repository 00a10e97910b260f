/*
 * Integer codes for the kinds of diff layer: map, video, IPC, camera and web view.
 */
package com.calverex.smart.plugin.tunidifflayermanager

object DiffLayerType {
    const val MAP = 0
    const val VIDEO = 1
    const val IPC = 2
    const val CAMERA = 3
    const val WEBVIEW = 4
}
