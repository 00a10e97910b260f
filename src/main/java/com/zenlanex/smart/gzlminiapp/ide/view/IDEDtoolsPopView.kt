/*
 * Shows one floating debug status view on top of every resumed GZLBaseActivityZero whose miniAppId
 * is in IDE debug mode. start registers application lifecycle callbacks, and each
 * onActivityResumed moves the single shared IDEPopView out of its old parent into that activity's
 * content frame. Position is kept in the IDEPopView itself: it is saved through setLayout and
 * re-applied by restorePosition after layout passes. destroy unregisters the callbacks and drops
 * the view, so the next access to view builds a new one.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.ide.utils.DragViewUtil

class IDEDtoolsPopView : IDtoolsPopView {
    companion object {
        /**
         * Lazily created singleton; all activities share this instance and its one pop view.
         */
        val instance: IDEDtoolsPopView by lazy {
            IDEDtoolsPopView()
        }
    }

    private var popView: IDEPopView? = null

    /**
     * Held so the listener added for the previous activity can be removed before a new one is
     * added, keeping at most one per move.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null


    var ideLifecycle: Application.ActivityLifecycleCallbacks? = null

    /**
     * Must be called before any activity shows the view; each call registers another callbacks
     * object.
     */
    fun start() {
        ideLifecycle = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }
            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                addIDEPopView(activity)
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        }
        GZLMiniAppUtil.getApplication().registerActivityLifecycleCallbacks(ideLifecycle)
    }

    private fun addIDEPopView(activity: Activity) {
        // A missing intent or extra becomes an empty id, which is then passed to the debug check.
        val miniAppId: String = activity.intent?.getStringExtra("miniAppId") ?: ""
        if (activity is GZLBaseActivityZero && GZLDebugUtil.isIDEDebug(miniAppId)) {
            val view = view
            layoutListener?.let { view.viewTreeObserver.removeOnGlobalLayoutListener(it) }
            // A view can only have one parent, so it is detached from the previous activity before
            // being added here.
            view.parent?.apply {
                (this as ViewGroup).removeView(view)
            }
            view.apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                isClickable = true
            }
            val root: FrameLayout =
                (activity.window.decorView as ViewGroup).findViewById<FrameLayout>(android.R.id.content)!!
            root.addView(view)
            //注册拖动和点击回调
            DragViewUtil.registerDragAction(this)
            //调整view层级
            view.bringToFront()
            //调整view位置，
            view.apply {
                // Kept invisible for 500 ms so it is not seen at its default spot before its saved
                // or initial bounds are applied.
                visibility = View.INVISIBLE
                postDelayed({
                    // Saved bounds win; only a view that has never been positioned gets the
                    // default corner.
                    if (!restorePosition()) {
                        initPosition()
                    }
                    visibility = View.VISIBLE
                }, 500)
                popView?.viewTreeObserver?.apply {
                    // Re-applies the saved bounds after layout passes of the tree, which would
                    // otherwise place the view back according to its layout params.
                    val listener = ViewTreeObserver.OnGlobalLayoutListener {
                        GZLLog.w("IDEPopView", "addOnGlobalLayoutListener")
                        restorePosition()
                    }
                    layoutListener = listener
                    addOnGlobalLayoutListener(listener)
                }
            }
        }
    }

    /**
     * Puts the view flush with the parent's right edge, 200 px from the top, keeping its size:
     * parent width 1080, view 300 by 100 gives bounds 780, 200, 1080, 300.
     */
    private fun initPosition() {
        popView?.apply {
            val activity = (parent as View)
            val o = activity.width
            // Going through setLayout also stores these bounds so restorePosition can reuse them.
            setLayout(o - this.width, 200, o, this.height + 200)
        }
    }


    override fun destroy() {
        GZLMiniAppUtil.getApplication().unregisterActivityLifecycleCallbacks(ideLifecycle)
        popView = null
    }

    /**
     * Created on first access with the application context rather than an activity, so the same
     * view can move between activities.
     */
    override val view: View
        get() {
            synchronized(this) {
                if (popView == null) {
                    popView = IDEPopView(GZLMiniAppUtil.getAppContext())
                }
                return popView!!
            }
        }

    override fun restorePosition(): Boolean {
        return popView?.restorePosition() ?: false
    }

    override fun setLayout(l: Int, t: Int, r: Int, b: Int) {
        popView?.setLayout(l, t, r, b)
    }


    override fun updateStatus(status: MQTTConnectStatus) {
        popView?.updateStatus(status)
    }

}
