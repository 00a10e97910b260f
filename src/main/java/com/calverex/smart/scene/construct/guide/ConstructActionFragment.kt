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
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.extensions.isManual
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.construct.detail.DetailActionAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The guide's second step: the action types; a tap opens the action's page. */
@AndroidEntryPoint
class ConstructActionFragment : Fragment() {

    private val viewModel: ConstructGuideViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(inflater.context)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = DetailActionAdapter {
            if (!it.disable) SceneUtil.launchCreateAction(it.actionType, requireActivity())
        }
        (view as RecyclerView).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.editScene.collect { scene -> adapter.submitList(generateConstructActionList(scene?.conditions.isManual(), scene)) }
        }
    }
}
