/*
 * The scene log list loads its next page when it is scrolled to the end; its "load more" footer
 * gets a click that does the same: the list scrolls by the footer's height, so the list's own
 * scroll handling asks for the next page.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.R

object SceneLogLoadMoreClickFix {

    private val logScreens = setOf(
        "com.calverex.smart.scene.record.list.SceneLogsActivity",
    )

    fun install(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : ScreenFixCallbacks(logScreens) {
                override fun onActivityStarted(activity: Activity) {
                    if (!matches(activity)) return
                    val list = findViewByName(activity, "rv_message") as? RecyclerView ?: return
                    if (list.getTag(R.id.rv_message) != null) return
                    list.setTag(R.id.rv_message, this)
                    val idle = activity.getString(R.string.thing_refresh_footer_idle)
                    list.addOnChildAttachStateChangeListener(
                        object : RecyclerView.OnChildAttachStateChangeListener {
                            override fun onChildViewAttachedToWindow(view: View) {
                                val footer = view as? TextView ?: return
                                footer.setOnClickListener {
                                    // Only the idle footer loads more; "loading" and "no more" stay inert.
                                    if (footer.text?.toString() == idle) list.smoothScrollBy(0, footer.height)
                                }
                            }

                            override fun onChildViewDetachedFromWindow(view: View) = Unit
                        },
                    )
                }
            },
        )
    }
}
