/*
 * The condition match type ("all"/"any") means nothing while a scene has no condition: on the
 * scene detail screen the match-type label is hidden whenever the empty-condition placeholder
 * shows, and shown again for an automation once conditions are listed.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View

object SceneMatchTypeVisibleFix {

    private val detailScreens = setOf(
        "com.calverex.smart.scene.construct.detail.SceneDetailActivity",
    )

    fun install(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : ScreenFixCallbacks(detailScreens) {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (!matches(activity)) return
                    val root = activity.window.decorView
                    root.viewTreeObserver.addOnGlobalLayoutListener {
                        val empty = findViewByName(activity, "tv_empty_condition") ?: return@addOnGlobalLayoutListener
                        val matchType = findViewByName(activity, "tv_condition_tip") ?: return@addOnGlobalLayoutListener
                        // Only hides: whether an automation shows the label stays the screen's own
                        // decision once conditions are listed.
                        if (empty.visibility == View.VISIBLE && matchType.visibility == View.VISIBLE) {
                            matchType.visibility = View.GONE
                        }
                    }
                }
            },
        )
    }
}
