package com.calverex.smart.scene.recommend.optimize

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.list.RecommendListTitleAdapter
import com.calverex.smart.scene.recommend.list.RecommendListViewModel
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil
import kotlinx.coroutines.launch

/**
 * The recommended scenes of the list's type below a scene list of the scenes tab: a title row and
 * the cards; a tap opens the recommended scene.
 */
class SceneHomePageExtImpl : ISceneHomePageExt {

    private lateinit var fragment: Fragment
    private var sceneType: Int = SceneType.SCENE_TYPE_MANUAL.type
    private val titleAdapter = RecommendListTitleAdapter(null)
    private val listAdapter = RecommendListAdapter { _, recommend, _, listSort ->
        RecommendAnalysisUtil.sceneRecommendClick(recommend, listSort)
        MicroServiceUtil.getRecommendService()?.recommendListUnifiedRoute(fragment.requireContext(), recommend, RecommendAnalysisUtil.SOURCE_SMART)
    }

    override fun onInit(fragment: Fragment, sceneType: Int) {
        this.fragment = fragment
        this.sceneType = sceneType
    }

    override fun onListRvCreate(rv: RecyclerView) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(fragment.requireActivity())[RecommendListViewModel::class.java]
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recommendList.collect { list ->
                val ofType = list.filter { it.sceneType().type == sceneType }
                listAdapter.submitList(ofType)
                titleAdapter.submitList(
                    if (ofType.isEmpty()) emptyList() else listOf(fragment.getString(
                        if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) R.string.scene_ui_one_click_excute else R.string.thing_automatic
                    ))
                )
            }
        }
        viewModel.refreshRecommendList(RecommendAnalysisUtil.SOURCE_SMART)
    }

    override fun onListRvConfig(rv: RecyclerView): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>> =
        listOf(titleAdapter, listAdapter)

    override fun onSpanSizeLookup(position: Int, spanCount: Int, listCount: Int, invalidCount: Int): Boolean =
        titleAdapter.itemCount > 0 && position == listCount + (if (invalidCount > 0) 1 else 0)
}
