/*
 * Hosts the manual scene list inside a pull-to-refresh container and shows a looping Lottie
 * skeleton until an event tells it to hide. The fragment is subscribed to the SDK event bus from
 * onCreateView until onDestroyView, so both onEvent handlers only act while a view exists. Refresh
 * goes through SceneHomeViewModel: a pull calls onSwipeRefresh, and the swipeRefreshing flow then
 * drives the spinner state. The list itself is a child OptimizeManualListFragment, placed in the
 * content layout that is added to the swipe container.
 */
package com.calverex.smart.scene.home.optimize

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.scene.business.eventbus.HideSkeletonModel
import com.calverex.smart.scene.business.eventbus.IHideSkeletonEvent
import com.calverex.smart.scene.business.eventbus.IscrollToTopEvent
import com.calverex.smart.scene.business.eventbus.ScrollToTopModel
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.ManualFragmentBinding
import com.calverex.smart.scene.home.tab.SceneHomeViewModel
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OptimizeHomeManualListFragment : Hilt_OptimizeHomeManualListFragment(),
    IscrollToTopEvent, IHideSkeletonEvent {

    private lateinit var binding: ManualFragmentBinding

    private var autoIvLoading: LottieAnimationView? = null

    private val sceneHomeViewModel: SceneHomeViewModel by viewModels()

    /**
     * Only manual-scene events with a non-empty source reload the data, and a source of
     * "home_device" is ignored. A null, "" or "home_device" source therefore leaves the data
     * untouched.
     */
    override fun onEvent(model: ScrollToTopModel) {
        if (model.sceneType == SceneType.SCENE_TYPE_MANUAL && !model.source.isNullOrEmpty()) {
            if (model.source != "home_device") {
                L.d(TAG, "ScrollToTopModel received, refreshDataWhenSaveRecommend")
                sceneHomeViewModel.refreshDataWhenSaveRecommend()
            }
        }
    }

    /**
     * Hides the skeleton once. The visibility check turns repeated manual-type events into no-ops.
     */
    override fun onEvent(model: HideSkeletonModel) {
        if (model.sceneType == SceneType.SCENE_TYPE_MANUAL
            && autoIvLoading?.visibility == View.VISIBLE
        ) {
            L.d(TAG, "HideSkeletonModel received, SkeletonLottieAnimationView clearAnimation")
            autoIvLoading?.visibility = View.GONE
            autoIvLoading?.clearAnimation()
        }
    }

    override fun getPageName(): String = TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registering before inflation pairs with the unregister in onDestroyView, so the
        // subscription follows the view's lifetime.
        ThingSdk.getEventBus().register(this)
        binding = ManualFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        ThingSdk.getEventBus().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        autoIvLoading = binding.root.findViewById(R.id.manual_iv_load)
        // Loops the skeleton without end, restarting from the first frame each time, until
        // HideSkeletonModel hides it.
        autoIvLoading?.repeatCount = ValueAnimator.INFINITE
        autoIvLoading?.repeatMode = ValueAnimator.RESTART
        // The pair's first value is used as the image assets folder and its second as the
        // animation passed to setAnimation.
        val animation = sceneHomeViewModel.getAnimation(SceneType.SCENE_TYPE_MANUAL.type)
        autoIvLoading?.setAnimation(animation.second)
        autoIvLoading?.setImageAssetsFolder(animation.first)

        // Playback starts once the fragment reaches STARTED. It starts only if the skeleton is
        // still visible and not already playing, so a skeleton that was hidden earlier is not
        // restarted.
        lifecycleScope.launchWhenStarted {
            if (autoIvLoading?.visibility == View.VISIBLE) {
                if (autoIvLoading?.isAnimating != true) {
                    autoIvLoading?.playAnimation()
                    L.d(TAG, "SkeletonLottieAnimationView, playAnimation")
                }
            }
        }

        val swipeLayout = binding.root
            .findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container)

        // The content layout is inflated without a parent and then made the swipe layout's target,
        // so pull gestures act on it. Load-more is turned off.
        val childView = View.inflate(requireContext(), R.layout.optimize_manual_fragment_content, null)
        swipeLayout.addView(childView)
        swipeLayout.setTargetView(childView)
        swipeLayout.setLoadMoreEnabled(false)
        swipeLayout.setRefreshFinalDragOffset(sceneHomeViewModel.getMaxRefreshFinalDragOffset())

        // After a configuration change the fragment manager restores the existing child. Adding
        // one only when the container is empty avoids stacking a second list.
        if (childFragmentManager.findFragmentById(R.id.fcv_manual_fragment) == null) {
            childFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.fcv_manual_fragment, OptimizeManualListFragment()).commit()
        }

        swipeLayout.setOnRefreshListener {
            sceneHomeViewModel.onSwipeRefresh()
        }

        // This collector is bound to the view lifecycle and suspended below RESUMED, so it only
        // pushes spinner state into the current view's swipe layout.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            sceneHomeViewModel.swipeRefreshing.collect {
                swipeLayout.setRefreshing(it)
            }
        }

        // Theming is applied to the content view only when a style service is present. When it is
        // null, the view keeps its default look.
        val styleService: AbsHomeThemeService? = HomeThemeUtil.styleService
        styleService?.applyTheme(childView, "home_scene_list")
    }

    companion object {

        const val TAG = "OptimizeHomeManualListFragment"

        fun newInstance(): OptimizeHomeManualListFragment {
            return OptimizeHomeManualListFragment()
        }

    }

}
