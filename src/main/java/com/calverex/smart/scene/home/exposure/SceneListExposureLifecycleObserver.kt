/*
 * Attaches exposure tracking to whichever page of a ViewPager backed by ScenePagerAdapter is
 * current. For that page it finds the fragment, gets an exposure API for it from
 * SceneRecommendExposureService, wraps that API in a LinkageFragmentLifecycleObserver added to the
 * fragment's lifecycle, and caches the observer weakly by position. A later call for a page whose
 * observer is still cached starts exposure straight away on that observer's rv, unless the call
 * comes from page selection. Calls come from the owner's onCreate and from each page selection,
 * and onDestroy detaches this observer from its owner.
 */
package com.calverex.smart.scene.home.exposure

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.scene.home.tab.ScenePagerAdapter
import java.lang.ref.WeakReference

class SceneListExposureLifecycleObserver(
    private val fm: FragmentManager,
    private val viewpager: ViewPager
) : DefaultLifecycleObserver {
    /**
     * Keyed by page position, not by item id; once an observer is collected its reference reads
     * null and the next call for that position creates and adds a new one.
     */
    private val tabFragmentObserverMap =
        mutableMapOf<Int, WeakReference<LinkageFragmentLifecycleObserver>>()

    init {
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                L.i(SCENE_EXPOSURE_TAG, "expose on page selected: $position")
                exposureTaskOnStart(true)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Builds a tag in the same format FragmentPagerAdapter uses for its fragments, e.g. viewId 42
     * and id 3 give "android:switcher:42:3", so an already added fragment can be found in fm.
     */
    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:" + viewId + ":" + id
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        L.i(SCENE_EXPOSURE_TAG, "expose on page create")
        // If the ViewPager has no ScenePagerAdapter yet or the adapter is empty at this point, the
        // call does nothing.
        exposureTaskOnStart()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        L.d(SCENE_EXPOSURE_TAG, "SceneViewPagerFragment onPause")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        L.d(SCENE_EXPOSURE_TAG, "SceneViewPagerFragment onStop")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        L.d(SCENE_EXPOSURE_TAG, "SceneViewPagerFragment onResume")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        L.d(SCENE_EXPOSURE_TAG, "SceneViewPagerFragment onStart")
    }

    /**
     * isPageSelect is true only from onPageSelected; in that case a page with a cached observer is
     * not restarted here, and only a page with no cached observer gets one attached.
     */
    fun exposureTaskOnStart(isPageSelect: Boolean = false) {
        val adapter = viewpager.adapter
        val currentItem = viewpager.currentItem
        if (adapter is ScenePagerAdapter) {
            if (adapter.count > 0) {
                val itemId = adapter.getItemId(currentItem)
                // When fm holds no fragment under that tag, the observer is attached to whatever
                // getItem returns for the current position.
                val fragment = fm.findFragmentByTag(makeFragmentName(viewpager.id, itemId)) ?: adapter.getItem(
                    currentItem
                )

                val exposureObserver = tabFragmentObserverMap[currentItem]?.get()
                if (exposureObserver == null) {
                    // If the service cannot be found, the API is null; the observer is still
                    // created and cached, so later starts for that page become no-ops.
                    val sceneRecommendExposureService =
                        MicroContext.findServiceByInterface<SceneRecommendExposureService>(
                            SceneRecommendExposureService::class.java.name
                        )
                    val sceneListViewExposureApi =
                        sceneRecommendExposureService?.obtainSceneRecommendExposureApi(fragment)
                    val lifecycleCallback = LinkageFragmentLifecycleObserver(
                        viewpager,
                        currentItem,
                        sceneListViewExposureApi
                    )
                    fragment.lifecycle.addObserver(lifecycleCallback)
                    L.d(
                        SCENE_EXPOSURE_TAG,
                        "LinkageFragment: ${fragment.javaClass.name} add observer."
                    )
                    tabFragmentObserverMap[currentItem] = WeakReference(lifecycleCallback)
                } else {
                    if (!isPageSelect) {
                        // rv is read from the cached observer and stays null until that observer
                        // has one, in which case nothing is started.
                        val rv = exposureObserver.rv
                        val foundRv = rv != null
                        L.d(
                            SCENE_EXPOSURE_TAG,
                            "LinkageFragment observer already added, rv found? $foundRv. ${if (foundRv) "start now." else ""}"
                        )
                        if (rv != null) {
                            exposureObserver.sceneListViewExposureApi?.start(
                                currentItem,
                                rv,
                                "smart"
                            )
                        }
                    }
                }
            }
        }
    }

    fun exposureTaskOnStop() {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i(SCENE_EXPOSURE_TAG, "stop expose on page destroy")
        exposureTaskOnStop()
        // Removing this observer after destroy stops further lifecycle callbacks from the owner
        // reaching it.
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        const val SCENE_EXPOSURE_TAG = "SceneListExposure"
    }
}
