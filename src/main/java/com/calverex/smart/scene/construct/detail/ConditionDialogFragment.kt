/*
 * Shows a full-screen dialog listing the condition types that can be added to a scene and sends a
 * tapped entry to its next step. onViewCreated reads the edit scheme from the arguments and builds
 * the detail view model against the activity's store, so the dialog shares scene state with its
 * host. It then asks the view model to load the condition items and feeds its conditionItemList
 * flow into the adapter. The click handler reads the current scene from sceneDetail to pick a
 * warning toast for disabled entries. Enabled entries update the edit condition, open a jump URL
 * or launch condition creation, and every one of those paths closes the dialog.
 */
package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConditionDialogFragmentBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.util.DisplayUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConditionDialogFragment : BaseDialogFragment() {

    private lateinit var binding: ConditionDialogFragmentBinding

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
        binding = ConditionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null argument falls back to SCHEMA_NORMAL, so the dialog still works when
        // it is created without newInstance.
        operateSceneScheme =
            arguments?.getSerializable(EXTRA_OPERATE_SCHEMA) as OperateSceneSchemeEnum? ?: OperateSceneSchemeEnum.SCHEMA_NORMAL
        // Using the activity's ViewModelStore lets this dialog get a view model tied to the
        // activity rather than to itself, so updateEditCondition below changes state the host
        // screen also reads.
        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        fitPad()
        // Tapping the backdrop outside the container closes the dialog.
        binding.root.setOnClickListener { dismiss() }
        // The device's geofence support is passed in before the list is collected, so the list
        // reflects it.
        viewModel.loadConditionItemList(MapUtil.isSupportGeofence(requireContext()))
        val adapter = DetailConditionAdapter {
            var warningString: Any? = null
            val value = viewModel.sceneDetail.value as NormalScene?
            if (it.type == 99) {
                if (it.disable) {
                    warningString =
                        if (value?.conditions
                                ?.isNotEmpty() == true &&
                            value.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                        ) R.string.scene_maunal_execute_not_exsit_with_other else R.string.scene_action_not_support_this_condition
                    UIUtil.showToast(
                        requireContext(),
                        getString(warningString)
                    )
                } else {
                    viewModel.updateEditCondition(it.type)
                    dismiss()
                }
            } else if (it.type == 32768) {
                val activity = requireActivity()
                val extendItem = it.extendItem
                val url = extendItem?.jumpUrl
                UrlRouter.execute(
                    activity,
                    SceneUtil.getJumpUrl(url)
                )
                dismiss()
            } else {
                if (it.disable) {
                    var string =
                        getString(R.string.thing_scene_not_support_add_the_condition)
                    // This requires all bits of 0x800c to be set in the type. For example, 0x800f
                    // passes (0x800f and 0x800c is 0x800c), while 0x8004 fails.
                    if ((it.type and 0x800c) == 0x800c) {
                        if (value != null) {
                            val actions = value.actions
                            if (actions != null) {
                                // Stops at the first action whose executor is appPushTrigger. Only
                                // a match switches the toast to the action-not-supported message.
                                for (sceneAction in actions) {
                                    if (sceneAction.actionExecutor == "appPushTrigger") {
                                        warningString = sceneAction
                                        break
                                    }
                                }
                                warningString = warningString as SceneAction?
                            }
                        }
                        if (warningString != null) {
                            string =
                                getString(R.string.scene_action_not_support_this_condition)
                        }
                    }
                    UIUtil.showToast(
                        requireContext(),
                        string
                    )
                } else {
                    SceneUtil.launchCreateCondition(
                        it.type,
                        requireActivity()
                    )
                    dismiss()
                }
            }
        }
        binding.rvDetailCondition.adapter = adapter
        // Each emission replaces the adapter's whole list, and collectLatest drops a pending older
        // value.
        lifecycleScope.launch {
            viewModel.conditionItemList.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    companion object {

        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        /**
         * @param operateSceneSchemeEnum 场景编辑方式
         * @return 添加/编辑 条件下层弹窗
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): ConditionDialogFragment {
            val conditionDialogFragment = ConditionDialogFragment()
            conditionDialogFragment.arguments = Bundle().apply {
                putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
            }
            return conditionDialogFragment
        }
    }

    /**
     * Resizes the container only on a pad shown as normal and held in landscape. The height
     * becomes half the screen height, for example 2000 gives 1000, or WRAP_CONTENT if the height
     * reads 0. The width is the first value of the pad popup size spec. The isAdded guard keeps
     * requireActivity and the dialog from being used while detached.
     */
    private fun fitPad() {
        if (isAdded) {
            if (PadWrapperUtil.showAsNormalPad() && DisplayUtil.isLandscape(context)) {
                val layoutParams = binding.llContainer.layoutParams
                layoutParams.height = if (UIUtil.getScreenHeight() != 0) {
                    UIUtil.getScreenHeight() / 2
                } else ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width =
                    PadWrapperUtil.getPadPopupSizeSpec(requireActivity())[0]
                binding.llContainer.layoutParams = layoutParams
                // Outside taps cancel the dialog only in this pad layout.
                dialog!!.setCanceledOnTouchOutside(true)
            }
        }
    }
}
