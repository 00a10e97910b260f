/*
 * Tracks which activities exist and whether the app is in the foreground by registering itself for
 * activity lifecycle callbacks, and passes status changes and mini-app destroy events on to
 * listener lists. Activities sit in a linked list with the most recent first: creating, starting
 * or resuming an activity moves it to the front, and destroying it removes it. Each start raises a
 * foreground counter and each ordinary stop lowers it. When the counter reaches zero, the app is
 * marked background; the next resume, or the first creation into an empty list, marks it
 * foreground again. Nothing is tracked until init registers the shared instance.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calverex.android.universal.base.TUNIContext
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

class GZLLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Ordered most recent first; topActivity reads the head.
     */
    private val mActivityList = LinkedList<Activity>()
    /**
     * Started activities minus ordinary stops; it stays unchanged when a stop comes from a
     * configuration change.
     */
    private var mForegroundCount = 0
    /**
     * Goes negative while a configuration-change restart is pending, so the matching start is
     * absorbed here.
     */
    private var mConfigCount = 0
    private var mIsBackground = false

    private val appStatusChangedListeners = CopyOnWriteArrayList<OnApplicationStatusChangedListener>()
    private val miniAppLifeCycleListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()
    /**
     * Unlike the per-mini-app list, this list is not cleared after a destroy.
     */
    private val globalMiniAppLifeCycleListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun exitApp(app: Application) {
        app.unregisterActivityLifecycleCallbacks(this)
    }

    fun addOnGlobalMiniAppLifecycleListener(listener: OnMiniAppLifecycleListener) {
        globalMiniAppLifeCycleListeners.add(listener)
    }

    fun addOnMiniAppLifecycleListener(listener: OnMiniAppLifecycleListener) {
        miniAppLifeCycleListeners.add(listener)
    }

    /**
     * Per-mini-app listeners fire first, then global ones; only the per-mini-app list is cleared,
     * so those listeners hear one destroy at most.
     */
    fun onMiniAppDestroy(ctx: TUNIContext) {
        miniAppLifeCycleListeners.forEach {
            it.onDestroy(ctx)
        }
        globalMiniAppLifeCycleListeners.forEach {
            it.onDestroy(ctx)
        }
        miniAppLifeCycleListeners.clear()
    }

    fun addOnAppStatusChangedListener(listener: OnApplicationStatusChangedListener) {
        appStatusChangedListeners.add(listener)
    }

    fun removeOnMiniAppLifecycleListener(listener: OnMiniAppLifecycleListener?) {
        if (listener != null) {
            miniAppLifeCycleListeners.remove(listener)
        }
    }

    fun removeOnAppStatusChangedListener(listener: OnApplicationStatusChangedListener?) {
        if (listener != null) {
            appStatusChangedListeners.remove(listener)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // An empty list means no live activity, so the first creation counts as coming to the
        // foreground.
        if (mActivityList.size == 0) {
            // foreground
            mIsBackground = false
            postStatus(activity, true)
        }
        setTopActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (!mIsBackground) {
            setTopActivity(activity)
        }
        // Rotation example: the stop sets mConfigCount to -1, then this start brings it back to 0
        // and the foreground count stays at 1.
        if (mConfigCount < 0) {
            ++mConfigCount
        } else {
            ++mForegroundCount
        }
    }

    override fun onActivityResumed(activity: Activity) {
        setTopActivity(activity)
        if (mIsBackground) {
            // foreground
            mIsBackground = false
            postStatus(activity, true)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Configuration changes are counted apart so that recreating an activity never reports
        // background.
        if (activity.isChangingConfigurations) {
            --mConfigCount
        } else {
            --mForegroundCount
            // At zero or below, no ordinary started activity remains, so listeners get
            // onBackground.
            if (mForegroundCount <= 0) {
                // background
                mIsBackground = true
                postStatus(activity, false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        mActivityList.remove(activity)
    }

    /**
     * Moves an existing activity to the head, or inserts a new one there, keeping each activity in
     * the list once.
     */
    private fun setTopActivity(activity: Activity) {
        if (mActivityList.contains(activity)) {
            if (mActivityList.first != activity) {
                mActivityList.remove(activity)
                mActivityList.addFirst(activity)
            }
        } else {
            mActivityList.addFirst(activity)
        }
    }

    private fun postStatus(activity: Activity, isForeground: Boolean) {
        if (appStatusChangedListeners.isEmpty()) {
            return
        }
        appStatusChangedListeners.forEach {
            if (isForeground) {
                it.onForeground(activity)
            } else {
                it.onBackground(activity)
            }
        }
    }

    val topActivity: Activity?
        get() = if (mActivityList.isEmpty()) {
            null
        } else mActivityList.first
    val isApplicationForeground: Boolean
        get() = !mIsBackground

    companion object {

        /**
         * A single shared instance; init must be called on it for the callbacks to run.
         */
        @JvmStatic
        val instance = GZLLifecycleManager()
    }
}
