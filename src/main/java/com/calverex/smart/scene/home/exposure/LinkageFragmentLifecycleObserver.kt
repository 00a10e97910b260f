/*
 * Ties exposure tracking for one ViewPager page to its fragment's lifecycle. On each resume it
 * finds the page's RecyclerView and, only when this page is the pager's current item, passes that
 * list and the page position to the exposure API's start. On destroy it calls finish, removes
 * itself from the lifecycle and drops the cached list. When the API is null, lifecycle events are
 * only logged.
 */
package com.calverex.smart.scene.home.exposure

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.home.R

@SuppressLint("LogNotUse")
class LinkageFragmentLifecycleObserver(
    private val viewpager: ViewPager,
    val position: Int,
    val sceneListViewExposureApi: SceneListViewExposureApi?
) : DefaultLifecycleObserver {
    /**
     * The list found under rv_normal_linkage in the fragment's view. Others can read it, only
     * onResume sets it, and onDestroy clears it.
     */
    var rv: RecyclerView? = null
        private set
    /**
     * Counts resumes. Only the log line uses it, where a count of 1 or less reads as the first
     * resume.
     */
    private var firstResume = 0

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        L.d("SceneListExposure", "LinkageFragment:$owner onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i("SceneListExposure", "LinkageFragment:$owner onDestroy")
        sceneListViewExposureApi?.finish()
        // Detaching here means the destroyed owner sends this observer no further events.
        owner.lifecycle.removeObserver(this)
        rv = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        L.d("SceneListExposure", "LinkageFragment:$owner onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        L.i("SceneListExposure", "LinkageFragment:$owner onResume")
        firstResume++
        if (owner is Fragment) {
            // The list view is looked up and cached, and looked up again when the fragment's view
            // was replaced. requireView throws while the fragment has no view; rv then becomes null
            // and the lookup is retried on the next resume.
            if (rv == null || owner.view?.findViewById<RecyclerView>(R.id.rv_normal_linkage) !== rv) {
                rv = try {
                    owner.requireView()
                } catch (e: IllegalStateException) {
                    L.e("SceneListExposure", e.message, e)
                    null
                }?.findViewById(R.id.rv_normal_linkage)
            }
            // A page resumed while another page is shown starts nothing. With currentItem 0, the
            // observer for position 2 only refreshes its cached list.
            if (position == viewpager.currentItem) {
                val rv = this.rv
                val isRvFound = rv != null
                val isFirstResume = firstResume <= 1
                L.d(
                    "SceneListExposure",
                    "LinkageFragment onResume, rv found? $isRvFound, firstResume? $isFirstResume. ".plus(if (isRvFound) "start now." else "")
                )
                if (rv != null) {
                    sceneListViewExposureApi?.start(position, rv, "smart")
                }
            }
        }
    }
}
