/*
 * When a multi-camera screen comes back to the front, the view that kept focus (the room picker)
 * gives it up, so the room list is not scrolled to a stale focused room.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.content.Context

object MultiCameraRoomFocusFix {

    private val multiCameraScreens = setOf(
        "com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity",
        "com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivityHD",
    )

    fun install(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : ScreenFixCallbacks(multiCameraScreens) {
                override fun onActivityResumed(activity: Activity) {
                    if (!matches(activity)) return
                    activity.window?.decorView?.findFocus()?.clearFocus()
                }
            },
        )
    }
}
