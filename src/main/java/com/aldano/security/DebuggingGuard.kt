/*
 * Wires detection into the app lifecycle. install registers activity callbacks, and each resume
 * runs DebuggingDetector through check, which stores the result in a single StateFlow. When a
 * signal is found, DebuggingBlockedActivity is then started. That screen observes the same flow to
 * decide when to close, so publishing always happens before the blocked screen is launched.
 */
package com.aldano.security

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.aldano.core.base.analytics.AnalyticsEvent
import com.aldano.core.base.analytics.AnalyticsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Checks for USB or wireless debugging whenever an activity comes to the front. While a signal is
 * present, every app screen is covered by [DebuggingBlockedActivity]; once it clears, the blocked
 * screen closes itself.
 */
object DebuggingGuard {
    /**
     * Null means no debugging signal. It stays null until install has been called and an activity
     * has resumed.
     */
    private val signal = MutableStateFlow<DebuggingSignal?>(null)

    /**
     * Exposes a read-only view, so only check changes the value.
     */
    fun observeSignal(): StateFlow<DebuggingSignal?> = signal.asStateFlow()

    fun install(application: Application, analyticsHelper: AnalyticsHelper) {
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    // The check runs before the blocked-screen test, so resuming
                    // DebuggingBlockedActivity itself refreshes the signal. If that refresh
                    // publishes null, the blocked screen finishes.
                    val found = check(activity)
                    if (found == null || activity is DebuggingBlockedActivity) return
                    // The event carries the signal name in lower case, so USB is logged as usb.
                    analyticsHelper.logEvent(
                        AnalyticsEvent(
                            type = "debugging_blocked",
                            extras = listOf(AnalyticsEvent.Param.createText("signal", found.name.lowercase())),
                        ),
                    )
                    // Started without animation from the resumed activity each time a non-blocked
                    // activity resumes while a signal is present.
                    activity.startActivity(
                        Intent(activity, DebuggingBlockedActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION),
                    )
                }

                // The remaining callbacks are required by the interface and do nothing.
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            },
        )
    }

    /** Reads the device state again and publishes the result. */
    private fun check(activity: Activity): DebuggingSignal? {
        val resolver = activity.contentResolver
        // Settings flags are read through the activity's content resolver, and USB state is read
        // with the activity as context.
        val found = DebuggingDetector.detectSignal(
            usbDebuggingEnabled = DebuggingDetector.isAdbEnabled(resolver),
            usbConnected = DebuggingDetector.isUsbConnected(activity),
            wirelessDebuggingEnabled = DebuggingDetector.isAdbWifiEnabled(resolver),
        )
        signal.value = found
        return found
    }
}
