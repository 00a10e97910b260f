/*
 * Activity lifecycle hooks that BaseApplication registers for the bundled kits' screens: analytics
 * for the kits' screens, the public-cloud list trigger, and the camera screens' orientation on
 * foldables and tablets.
 */
package com.aldano.base

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.base.analytics.ScreenCategory
import com.aldano.core.base.analytics.ScreenSpec
import com.aldano.core.base.util.hasHingeSensor
import com.aldano.core.base.util.isTablet

/**
 * Callbacks with empty defaults, so each hook overrides only what it needs.
 */
internal abstract class ActivityHook : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** The bundled kits' screens: every activity outside the app's own package. */
private fun Activity.isBizBundleScreen(): Boolean = !javaClass.name.startsWith("com.aldano.")

private fun Activity.isCameraScreen(): Boolean =
    isBizBundleScreen() && javaClass.name.contains("camera", ignoreCase = true)

/**
 * Logs a screen view for each kit screen that comes to the front, named after its activity.
 */
internal class BizBundleScreenTracker(private val analyticsHelper: AnalyticsHelper) {
    fun start(application: Application) {
        application.registerActivityLifecycleCallbacks(
            object : ActivityHook() {
                override fun onActivityResumed(activity: Activity) {
                    if (!activity.isBizBundleScreen()) return
                    val name = activity.javaClass.simpleName
                    analyticsHelper.logScreenView(
                        ScreenSpec(name = "screen_bizbundle_$name", id = name, category = ScreenCategory.DEVICE),
                    )
                }
            },
        )
    }
}

/**
 * Runs [onEnter] each time the public-cloud device list screen is opened.
 */
internal class PublicCloudListScreenTrigger(private val onEnter: () -> Unit) {
    fun start(application: Application) {
        application.registerActivityLifecycleCallbacks(
            object : ActivityHook() {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (activity.javaClass.simpleName.contains("PublicCloudList")) onEnter()
                }
            },
        )
    }
}

/**
 * On foldables the kits' camera screens follow the phone rule of the app: portrait.
 */
internal class CameraFoldLandscapeGuard {
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(
            object : ActivityHook() {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (activity.isCameraScreen() && hasHingeSensor(activity)) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            },
        )
    }
}

/**
 * On tablets the kits' camera screens follow the tablet rule of the app: landscape.
 */
internal class CameraPadLandscapeGuard {
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(
            object : ActivityHook() {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (activity.isCameraScreen() && isTablet(activity)) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
            },
        )
    }
}
