package com.calverex.smart.scene.construct.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.construct.detail.DetailConditionAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The guide's first step: the condition types. Tap-to-run makes the scene a manual one; another
 * type opens its condition page, which puts the condition into the scene being edited.
 */
@AndroidEntryPoint
class ConstructConditionFragment : Fragment() {

    private val viewModel: ConstructGuideViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(inflater.context)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = DetailConditionAdapter {
            if (it.type == 99) viewModel.updateManualCondition()
            else SceneUtil.launchCreateCondition(it.type, requireActivity())
        }
        (view as RecyclerView).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.conditionItemList.collect { adapter.submitList(it) }
        }
        viewModel.loadConditionItemList(MapUtil.isSupportGeofence(requireContext()))
    }
}
