package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Collections
import java.util.WeakHashMap
import timber.log.Timber

/**
 * Keeps track of the SDK's own screens (activities of the com.calverex. and com.zenlanex.
 * packages) and finishes them all on request, so the app's screen underneath comes back.
 */
internal object TuyaScreenCloser {
    private val openScreens: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap())
    private var installed = false

    fun install(application: Application) {
        if (installed) return
        installed = true
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (isSdkScreen(activity)) openScreens.add(activity)
                }

                override fun onActivityStarted(activity: Activity) = Unit

                override fun onActivityResumed(activity: Activity) = Unit

                override fun onActivityPaused(activity: Activity) = Unit

                override fun onActivityStopped(activity: Activity) = Unit

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

                override fun onActivityDestroyed(activity: Activity) {
                    openScreens.remove(activity)
                }
            },
        )
    }

    fun closeScreens() {
        val screens = openScreens.toList()
        Timber.i("closing %d SDK screens", screens.size)
        screens.filterNot { it.isFinishing }.forEach { it.finish() }
    }

    private fun isSdkScreen(activity: Activity): Boolean =
        activity.javaClass.name.startsWith("com.calverex.") ||
            activity.javaClass.name.startsWith("com.zenlanex.")
}
