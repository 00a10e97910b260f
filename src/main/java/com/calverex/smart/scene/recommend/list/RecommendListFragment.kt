package com.calverex.smart.scene.recommend.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The home's recommended scenes of one type (tap-to-run or automation); a tap opens the scene. */
@AndroidEntryPoint
class RecommendListFragment : Fragment() {

    private val viewModel: RecommendListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sceneType = arguments?.getInt(EXTRA_SCENE_TYPE) ?: SceneType.SCENE_TYPE_MANUAL.type
        val adapter = RecommendListAdapter { _, recommend, _, listSort ->
            RecommendAnalysisUtil.sceneRecommendClick(recommend, listSort)
            MicroServiceUtil.getRecommendService()?.recommendListUnifiedRoute(requireContext(), recommend, RecommendAnalysisUtil.SOURCE_SMART)
        }
        (view as RecyclerView).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recommendList.collect { list -> adapter.submitList(list.filter { it.sceneType().type == sceneType }) }
        }
        viewModel.refreshRecommendList(RecommendAnalysisUtil.SOURCE_SMART)
    }

    companion object {
        private const val EXTRA_SCENE_TYPE = "extra_scene_type"

        fun newInstance(sceneType: SceneType): RecommendListFragment = RecommendListFragment().apply {
            arguments = Bundle().apply { putInt(EXTRA_SCENE_TYPE, sceneType.type) }
        }
    }
}
