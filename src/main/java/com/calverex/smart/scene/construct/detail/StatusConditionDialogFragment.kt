package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConditionDialogFragmentBinding
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Full-screen picker for adding a status condition to the effect scope: a tap opens the chosen
 * condition's page, which saves the condition as a status condition of the edited scene.
 */
@AndroidEntryPoint
class StatusConditionDialogFragment : BaseDialogFragment() {

    private lateinit var binding: ConditionDialogFragmentBinding

    private lateinit var viewModel: NormalSceneDetailViewModel

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConditionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host editor's view model, as the editor's other dialogs share it.
        viewModel = createViewModel(
            OperateSceneSchemeEnum.SCHEMA_NORMAL,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        binding.root.setOnClickListener { dismiss() }
        viewModel.loadStatusConditionItemList()
        val adapter = DetailConditionAdapter {
            SceneUtil.launchCreateCondition(it.type, requireActivity(), conditionSubIds = it.subIds, conditionGenre = CONDITION_STYLE_STATUS)
            dismiss()
        }
        binding.rvDetailCondition.adapter = adapter
        lifecycleScope.launch {
            viewModel.statusConditionItemList.collectLatest { adapter.submitList(it) }
        }
    }
}
