package com.calverex.smart.scene.home.optimize

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.calverex.smart.scene.business.eventbus.HideSkeletonModel
import com.calverex.smart.scene.business.eventbus.IHideSkeletonEvent
import com.calverex.smart.scene.home.databinding.AutomationFragmentBinding
import com.calverex.smart.scene.home.databinding.AutomationFragmentContentBinding
import com.calverex.smart.scene.home.tab.SceneHomeViewModel
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import dagger.hilt.android.AndroidEntryPoint

/** The scenes tab's automation page: the skeleton until the list is loaded, then the automation list. */
@AndroidEntryPoint
class OptimizeHomeAutomationListFragment : Hilt_OptimizeHomeAutomationListFragment(), IHideSkeletonEvent {

    private lateinit var binding: AutomationFragmentBinding

    private val sceneHomeViewModel: SceneHomeViewModel by viewModels()

    override fun onEvent(model: HideSkeletonModel) {
        if (model.sceneType == SceneType.SCENE_TYPE_AUTOMATION && binding.autoIvLoad.visibility == View.VISIBLE) {
            binding.autoIvLoad.visibility = View.GONE
            binding.autoIvLoad.clearAnimation()
        }
    }

    override fun getPageName(): String = TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ThingSdk.getEventBus().register(this)
        binding = AutomationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        ThingSdk.getEventBus().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.autoIvLoad.repeatCount = ValueAnimator.INFINITE
        val animation = sceneHomeViewModel.getAnimation(SceneType.SCENE_TYPE_AUTOMATION.type)
        binding.autoIvLoad.setAnimation(animation.second)
        binding.autoIvLoad.setImageAssetsFolder(animation.first)
        val content = AutomationFragmentContentBinding.inflate(layoutInflater, binding.root, true)
        if (childFragmentManager.findFragmentById(content.fcvNormalAutomationFragment.id) == null) {
            childFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(content.fcvNormalAutomationFragment.id, OptimizeAutomationListFragment()).commit()
        }
    }

    companion object {

        const val TAG = "OptimizeHomeAutomationListFragment"

        fun newInstance(): OptimizeHomeAutomationListFragment = OptimizeHomeAutomationListFragment()
    }
}
