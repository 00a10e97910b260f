package com.calverex.smart.ipc.localphotovideo.utils

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.stitch.ThingIPCStitchManager
import com.calverex.smart.camera.utils.AppUtils
import java.io.File

/**
 * A camera's album on the phone (by its album id, the device id): stitches the pictures of its
 * "Panorama" folder, taken while the camera turned, into one panorama picture beside them.
 */
class DeviceAlbumManager(private val albumId: String, private val camera: IThingSmartCameraP2P<*>) {

    private fun albumDir(): File {
        val context = AppUtils.getContext()
        return File(context.getExternalFilesDir(null) ?: context.filesDir, "Camera" + File.separator + albumId)
    }

    fun startStitchingPanorama(success: (String) -> Unit, failure: (String, String) -> Unit) {
        val dir = albumDir()
        val out = File(dir, "panorama_" + System.currentTimeMillis() + ".jpg")
        ThingIPCStitchManager.startStitchPanorama(File(dir, "Panorama").path, out.path, {}, success,
            { code -> failure("panorama stitching failed", code.toString()) })
    }

    fun cancelStitchingPanorama(success: () -> Unit, failure: (String) -> Unit) {
        ThingIPCStitchManager.cancelStitchPanorama {}
        success()
    }
}
