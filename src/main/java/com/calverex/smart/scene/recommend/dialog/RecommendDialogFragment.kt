package com.calverex.smart.scene.recommend.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil

/** The recommended scenes of a device, offered in a dialog; a tap opens the scene and closes it. */
class RecommendDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val scenes = arguments?.getSerializable(EXTRA_RECOMMENDS) as? ArrayList<RecommendScene> ?: arrayListOf()
        (view as RecyclerView).adapter = RecommendListAdapter { _, recommend, _, listSort ->
            RecommendAnalysisUtil.recommendDialogClick(recommend, listSort.toString())
            MicroServiceUtil.getRecommendService()?.recommendListUnifiedRoute(requireContext(), recommend, RecommendAnalysisUtil.SOURCE_HOME_DIALOG)
            dismiss()
        }.apply { submitList(scenes) }
    }

    companion object {
        private const val EXTRA_RECOMMENDS = "extra_recommends"

        fun newInstance(scenes: List<RecommendScene>): RecommendDialogFragment = RecommendDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(EXTRA_RECOMMENDS, ArrayList(scenes)) }
        }
    }
}
