/*
 * On a foldable, the multi-camera grid is laid out for the width it was created with: when the
 * screen width changes (fold or unfold) while a multi-camera screen is resumed, the screen is
 * recreated so its grid is rebuilt for the new width.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber
import java.util.WeakHashMap

object FoldMultiCamera {

    private val multiCameraScreens = setOf(
        "com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity",
        "com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivityHD",
    )

    fun install(context: Context) {
        val application = context.applicationContext as Application
        // Width (dp) each open multi-camera screen was laid out for.
        val widths = WeakHashMap<Activity, Int>()
        application.registerActivityLifecycleCallbacks(
            object : ScreenFixCallbacks(multiCameraScreens) {
                override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) {
                    if (matches(activity)) widths[activity] = activity.resources.configuration.screenWidthDp
                }

                override fun onActivityDestroyed(activity: Activity) {
                    widths.remove(activity)
                }
            },
        )
        application.registerComponentCallbacks(
            object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    widths.filter { (activity, width) ->
                        width != newConfig.screenWidthDp && !activity.isFinishing &&
                            (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
                    }.keys.forEach { activity ->
                        widths[activity] = newConfig.screenWidthDp
                        Timber.i("Recreate multi camera for fold change: %s", activity.javaClass.simpleName)
                        activity.recreate()
                    }
                }

                @Deprecated("Deprecated in Java")
                override fun onLowMemory() = Unit
            },
        )
    }
}
