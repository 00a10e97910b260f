/*
 * Hooks into the application's activity lifecycle to keep shared state: a weak reference to the
 * resumed activity, a started-activity counter that drives AlarmScreenTracker.visible, and
 * AlarmScreenTracker.activityRef for one activity class matched by name. Nothing is tracked until
 * install runs. After that, each resume and each non-null emission of AlarmPopupBridge.pending
 * both call showPopupFor. That method reads the pending alarm itself and launches the popup on top
 * of the given activity.
 */
package com.aldano.alarm

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.aldano.core.base.Utils
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.alarm.AlarmScreenTracker
import com.aldano.core.model.app.AppBlockState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Application-scoped alarm popup presenter.
 *
 * 재개된 activity 를 추적하고, 대기 중인 알람이 있으면 그 위에 [AlarmPopupActivity] 를 띄운다.
 * 대기 알람이 새로 방출될 때도 현재 activity 위에 표시를 다시 시도한다.
 */
object AlarmPopupPresenter {

    /**
     * Held weakly so the presenter does not keep an activity alive. It is null while nothing is
     * resumed.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Counts started minus stopped activities. Visibility flips only on the 0→1 and 1→0 edges. For
     * example, A starts (1), B starts (2), A stops (1): the screen stays visible.
     */
    private var startedActivityCount = 0

    fun install(application: Application, scope: CoroutineScope) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
                showPopupFor(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                // The identity check means a late pause of an older activity cannot clear the
                // reference to a newer one that has already resumed.
                if (currentActivity?.get() === activity) currentActivity = null
            }

            override fun onActivityStarted(activity: Activity) {
                startedActivityCount += 1
                if (startedActivityCount == 1) AlarmScreenTracker.visible = true
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivityCount -= 1
                if (startedActivityCount == 0) AlarmScreenTracker.visible = false
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Matching is by fully qualified class name. If that class is renamed, tracking
                // silently stops.
                if (activity.javaClass.name ==
                    "com.calverex.smart.message.base.activity.message.MessageContainerActivity"
                ) {
                    AlarmScreenTracker.activityRef = WeakReference(activity)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                // This clears the reference only when the tracked activity itself is destroyed,
                // not when any other activity is.
                if (AlarmScreenTracker.activityRef?.get() === activity) {
                    AlarmScreenTracker.activityRef = null
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })

        // Main.immediate runs the collector on the main thread, the same thread as the lifecycle
        // callbacks, so currentActivity is read and written from one thread.
        scope.launch(Dispatchers.Main.immediate) {
            AlarmPopupBridge.pending.collect { pending ->
                if (pending == null) return@collect
                // With no resumed activity nothing is shown now, and the next onActivityResumed
                // re-reads pending.value.
                currentActivity?.get()?.let { showPopupFor(it) }
            }
        }
    }

    private fun showPopupFor(activity: Activity) {
        // This reads pending.value instead of taking a parameter, so the resume path and the
        // collector path both act on the latest pending alarm.
        val popup = AlarmPopupBridge.pending.value ?: return
        // Without this check, the popup activity's own resume would launch another popup on top of
        // itself.
        if (activity is AlarmPopupActivity) return
        if (AppBlockState.blocked) return
        if (activity.isFinishing || activity.isDestroyed) return
        Timber.i("[Alarm][Popup] present over=${activity.javaClass.simpleName} id=${popup.alarmId} dev=${popup.devId?.take(8)}")
        // A haptic failure is swallowed so that the popup is still launched.
        runCatching { Utils.performHaptic(activity, 1000L, 200) }
        val intent = Intent(activity, AlarmPopupActivity::class.java).apply {
            // With SINGLE_TOP, a popup that is already on top receives the intent instead of a
            // second instance being stacked.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("alarm_popup_under_activity", activity.javaClass.name)
        }
        activity.startActivity(intent)
    }
}
