/*
 * Activity lifecycle callbacks with empty defaults, for the install-once screen fixes that
 * TuyaInitInstanceImpl registers; each fix keys on the SDK screen's class name and overrides only
 * the events it acts on.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View

internal open class ScreenFixCallbacks(
    private val classNames: Set<String>,
) : Application.ActivityLifecycleCallbacks {

    fun matches(activity: Activity): Boolean = activity.javaClass.name in classNames

    /** A view id of the app's resources looked up by name; 0 when the table has no such id. */
    fun findViewByName(activity: Activity, name: String): View? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return if (id == 0) null else activity.findViewById(id)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
