/*
 * A sunrise/sunset offset of exactly one hour before is titled in minutes ("before 60 minutes")
 * while every other whole hour is titled in hours: on scene screens, such a title is rewritten to
 * its hour form ("before 1 hour") whenever the screen lays out.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldano.R
import com.aldano.tuya.util.SceneTextFix

object SceneSunOffsetTextFix {

    private val sceneScreens = setOf(
        "com.calverex.smart.scene.construct.detail.SceneDetailActivity",
        "com.calverex.smart.scene.home.SceneHomeActivity",
    )

    fun install(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : ScreenFixCallbacks(sceneScreens) {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (!matches(activity)) return
                    val fixes = listOf(
                        activity.getString(R.string.scene_sunrise_before_minutes, "60") to
                            activity.getString(R.string.scene_sunrise_before_hours, "1"),
                        activity.getString(R.string.scene_sunset_before_minutes, "60") to
                            activity.getString(R.string.scene_sunset_before_hours, "1"),
                    )
                    val root = activity.window.decorView
                    root.viewTreeObserver.addOnGlobalLayoutListener { fixTexts(root, fixes) }
                }
            },
        )
    }

    private fun fixTexts(view: View, fixes: List<Pair<String, String>>) {
        if (view is TextView) {
            val text = view.text?.toString() ?: return
            val whole = fixes.firstOrNull { it.first == text } ?: return
            view.text = SceneTextFix.replaceText(text, emptyList(), whole)
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) fixTexts(view.getChildAt(i), fixes)
        }
    }
}
