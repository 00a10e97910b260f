/*
 * Each call to run, once the forced edge-to-edge check passes, registers an application-wide
 * activity lifecycle listener. When an activity whose class name is in the list under
 * ADAPTER_15_CONFIG_PATH resumes, it installs a window-insets listener on the first child of the
 * content view. That listener pads the root's bottom by the system-bar inset. It then applies the
 * top inset in one of four ways: a top margin for the network check activity, top padding on
 * main_content, top padding on a LinearLayout's first child, or top padding on each child that
 * starts at the root's top edge.
 */
package com.calverex.smart.device_detail.pipeline

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.tangram.api.TypeWrapper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device_detail.R
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.Api35E2EUtil

class DeviceDetailAdapter15Pipeline : AbsPipelineTask() {
    companion object {
        private const val TAG = "DeviceDetailAdapter15Pipeline"
        /**
         * Config key read through TangramApiService; its value is read as a list of strings and
         * matched against activity class names.
         */
        const val ADAPTER_15_CONFIG_PATH = "deviceDetailConfig:adapter15"
    }

    override fun run() {
        // If forceEdge2Edge returns false, nothing is registered and no activity is adjusted.
        if (!Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) return
        MicroContext.getApplication().registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

                override fun onActivityStarted(activity: Activity) {}

                // This runs on every resume, so the insets listener is set again each time.
                // ViewCompat keeps a single listener per view, so repeated resumes replace the
                // listener instead of stacking it.
                override fun onActivityResumed(activity: Activity) {
                    L.i(TAG, activity.componentName.className)
                    if (!isNeedAdapterUI(activity.componentName.className)) return

                    L.i(TAG, " fetch need adapter android15 ${activity.componentName.className}")
                    // The content container must exist and hold at least one child; otherwise the
                    // callback logs and returns without changes.
                    val parentView = activity.findViewById<ViewGroup>(android.R.id.content)
                        ?.takeIf { it.childCount > 0 } ?: let {
                        L.i(TAG, "can not find content parent")
                        return
                    }

                    // Only this first child, the activity's root layout, gets the listener.
                    val view = parentView.getChildAt(0)
                    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                        insets?.let {
                            val rootInset = it.getInsets(WindowInsetsCompat.Type.systemBars())
                            // Bottom padding is replaced by the inset, not added to it. For
                            // example, bottom padding 8 with a 48-pixel inset becomes 48.
                            v?.setPadding(
                                v.paddingLeft,
                                v.paddingTop,
                                v.paddingRight,
                                rootInset.bottom
                            )
                            // For this activity the whole root moves down by a top margin instead
                            // of getting top padding.
                            if (isNetCheck(activity.componentName.className)) {
                                if (v != null) {
                                    // Precondition: the root's layout params must be
                                    // MarginLayoutParams, or the cast throws.
                                    val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                                    layoutParams.topMargin = rootInset.top
                                    v.layoutParams = layoutParams
                                    return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                                }
                            } else {
                                // A main_content view anywhere under the root takes priority over
                                // both fallbacks below.
                                var mainContent = v?.let { it.findViewById<ViewGroup>(R.id.main_content) }
                                if (mainContent != null) {
                                    mainContent.setPadding(
                                        mainContent.paddingLeft,
                                        rootInset.top,
                                        mainContent.paddingRight,
                                        mainContent.paddingBottom
                                    )
                                    return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                                }

                                if (v is LinearLayout) {
                                    val top = v.getChildAt(0)
                                    // For a LinearLayout root only the first child is checked, and
                                    // it is padded only when its y equals the root's y.
                                    if (top.y == v.y){
                                        top.setPadding(
                                            top.paddingLeft,
                                            rootInset.top,
                                            top.paddingRight,
                                            top.paddingBottom
                                        )
                                    }
                                    return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                                }

                                // pad every direct child that starts at the top edge of the root view
                                repeat((v as? ViewGroup)?.childCount ?: 0) { index ->
                                    val child = (v as ViewGroup).getChildAt(index)
                                    // A child whose y equals the root's y gets top padding equal
                                    // to the inset. For example, both y values at 0 with a
                                    // 63-pixel inset give top padding 63. Children placed lower
                                    // keep their padding.
                                    if (child.y == v.y) {
                                        child.setPadding(
                                            child.paddingLeft,
                                            rootInset.top,
                                            child.paddingRight,
                                            child.paddingBottom
                                        )
                                    }
                                }
                            }
                        }
                        // Every return path yields CONSUMED, so the insets are never passed on to
                        // the root's children. This includes null insets and a null network-check
                        // root.
                        WindowInsetsCompat.CONSUMED
                    }
                }

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityDestroyed(activity: Activity) {}
            }
        )
    }

    /**
     * Returns true only for an exact class-name match in the configured list.
     */
    private fun isNeedAdapterUI(actName: String): Boolean {
        val tangramApiService =
            MicroServiceManager.getInstance().findServiceByInterface<TangramApiService>(
                TangramApiService::class.java.name
            )
        val tangramPageConfig = tangramApiService?.path(ADAPTER_15_CONFIG_PATH)
        // emptyList is given as the default to value. A missing service or a null result also ends
        // as an empty list, so the method returns false.
        val configPages =
            (if (tangramApiService != null) tangramPageConfig?.value(
                emptyList<String>(),
                object : TypeWrapper<List<String>>() {}
            ) else null) ?: emptyList()

        L.i(TAG, "configPages: ${configPages.joinToString()}")
        return configPages.contains(actName)
    }

    /**
     * Exact string comparison against one fully qualified class name, so a subclass with another
     * name does not match.
     */
    private fun isNetCheck(actName: String): Boolean {
        return actName == "com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity"
    }
}
