package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ActionDialogFragmentBinding
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Full-screen picker for adding an action: tapping an offered action type opens the page that
 * creates that action, or shows a toast when the type is unavailable for this scene.
 */
@AndroidEntryPoint
class ActionDialogFragment : BaseDialogFragment() {

    private lateinit var binding: ActionDialogFragmentBinding

    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    private lateinit var viewModel: NormalSceneDetailViewModel

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        operateSceneScheme =
            arguments?.getSerializable(EXTRA_OPERATE_SCHEMA) as OperateSceneSchemeEnum? ?: OperateSceneSchemeEnum.SCHEMA_NORMAL
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        binding.root.setOnClickListener { dismiss() }
        viewModel.loadActionItemList()
        val adapter = DetailActionAdapter {
            if (it.disable || (it.isManual && it.actionType == "appPushTrigger")) {
                UIUtil.showToast(requireContext(), getString(R.string.scene_action_not_support_this_condition))
            } else if (it.actionType == "clientCommon") {
                UrlRouter.execute(requireActivity(), SceneUtil.getJumpUrl(it.extendItem?.jumpUrl))
                dismiss()
            } else {
                SceneUtil.launchCreateAction(it.actionType, requireActivity(), operateSchema = operateSceneScheme)
                dismiss()
            }
        }
        binding.rvDetailAction.adapter = adapter
        lifecycleScope.launch {
            viewModel.actionItemList.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    companion object {

        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): ActionDialogFragment {
            val actionDialogFragment = ActionDialogFragment()
            actionDialogFragment.arguments = Bundle().apply {
                putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
            }
            return actionDialogFragment
        }
    }
}
