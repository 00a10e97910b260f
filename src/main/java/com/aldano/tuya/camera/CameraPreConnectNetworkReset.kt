/*
 * Before a camera screen connects, releases a process-wide network binding (device pairing binds
 * the process to the device's own Wi-Fi), so the camera's P2P connection goes over the default
 * network.
 */
package com.aldano.tuya.camera

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import timber.log.Timber

object CameraPreConnectNetworkReset {

    private const val CAMERA_PACKAGE = "com.calverex.smart.ipc."

    fun install(context: Context) {
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (!activity.javaClass.name.startsWith(CAMERA_PACKAGE)) return
                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
                    if (cm.boundNetworkForProcess == null) return
                    cm.bindProcessToNetwork(null)
                    Timber.i("camera pre-connect: process network binding reset for %s", activity.javaClass.simpleName)
                }

                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityResumed(activity: Activity) = Unit
                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                override fun onActivityDestroyed(activity: Activity) = Unit
            },
        )
    }
}
