package com.calverex.smart.scene.construct.effectscope

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.business.extensions.getSceneEffectiveTime
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConstructEffectScopeFragmentBinding
import com.calverex.smart.scene.construct.detail.BaseDialogFragment
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
import com.calverex.smart.scene.construct.detail.OnSceneDetailClickListener
import com.calverex.smart.scene.construct.detail.SceneConditionAdapter
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment
import com.calverex.smart.scene.construct.detail.createViewModel
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.edit.PreCondition
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The automation editor's effect scope: the effective period the edited scene holds, opened on the
 * effective-period page, whose result comes back here, and its status conditions, added through the
 * status-condition picker; Confirm puts them into the edited scene.
 */
@AndroidEntryPoint
class SceneEffectScopeSettingFragment : BaseDialogFragment() {

    private lateinit var binding: ConstructEffectScopeFragmentBinding

    private lateinit var viewModel: NormalSceneDetailViewModel

    private val periodResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val preCondition = result.data?.getStringExtra(EffectivePeriodActivity.RESULT_PRECONDITION)
        if (result.resultCode == Activity.RESULT_OK && preCondition != null) {
            viewModel.updateEffectScope(listOf(JSON.parseObject(preCondition, PreCondition::class.java)), null)
        }
    }

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstructEffectScopeFragmentBinding.inflate(inflater, container, false)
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
        binding.cellValidTimeIn.title = getString(R.string.scene_valid_time)
        binding.cellValidTimeIn.setOnClickListener {
            val preCondition = viewModel.effectScopeParams.value.scenePreConditions?.firstOrNull()
            EffectivePeriodActivity.launchEffectivePeriodActivity(
                requireActivity(), preCondition?.let { JSON.toJSONString(it) }, false, periodResult
            )
        }
        binding.ivStatusConditionAdd.setOnClickListener {
            StatusConditionDialogFragment().show(parentFragmentManager, StatusConditionDialogFragment::class.java.name)
        }
        val statusConditionAdapter = SceneConditionAdapter(object : OnSceneDetailClickListener {
            override fun onConditionClick(index: Int) {}
            override fun onActionClick(index: Int) {}
        })
        binding.rvDevStatusConditions.adapter = statusConditionAdapter
        binding.tvConfirm.setOnClickListener {
            viewModel.saveEffectScope()
            dismiss()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effectScopeParams.collect { params ->
                statusConditionAdapter.submitList(params.statusConditions)
                binding.cellValidTimeIn.infoText = params.scenePreConditions?.firstOrNull()?.expr
                    ?.getSceneEffectiveTime(requireContext())?.toString() ?: getString(R.string.scene_all_day)
            }
        }
    }
}
