/*
 * Shows and edits the condition section of a scene detail screen. onViewCreated reads the operate
 * scheme from the arguments, builds the view model from the activity's store, wires the list
 * adapter and click handlers, then collects sceneDetail to redraw the section. Clicks and swipes
 * read or change data only through the view model: they remove a condition, change the match type
 * or open the add-condition dialog. The collector then pushes each new scene back into the views.
 * The scheme and view model must be set before the adapter, the list and the collector use them.
 */
package com.calverex.smart.scene.construct.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.extensions.hasConditionConflict
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneDetailConditionFragmentBinding
import com.calverex.smart.scene.core.generateDeviceInfo
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SceneDetailConditionFragment : Hilt_SceneDetailConditionFragment() {
    /**
     * These lateinit fields are set in onCreateView or onViewCreated, so reading them before those
     * calls throws.
     */
    private lateinit var binding: SceneDetailConditionFragmentBinding
    private lateinit var conditionAdapter: SceneConditionAdapter
    private lateinit var viewModel: NormalSceneDetailViewModel

    /**
     * 记录上一次收到的场景类型，用于检测场景类型变更
     */
    private var lastSceneType: SceneType? = null

    /**
     * Filled in onViewCreated. It picks the view model through createViewModel and is passed on to
     * ConditionDialogFragment.
     */
    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    companion object {
        private const val EXTRA_OPERATE_SCHEMA = "extra_operate_schema"

        /**
         * Stores the enum as a Serializable under EXTRA_OPERATE_SCHEMA, which onViewCreated reads
         * back.
         */
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum) =
            SceneDetailConditionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_OPERATE_SCHEMA, operateSceneSchemeEnum)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SceneDetailConditionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no stored value this falls back to SCHEMA_NORMAL.
        operateSceneScheme = (arguments
            ?.getSerializable(EXTRA_OPERATE_SCHEMA)
            ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum

        viewModel = createViewModel(
            operateSceneScheme,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
        // Click callbacks from the list. Index -1 is ignored, and onActionClick does nothing.
        conditionAdapter = SceneConditionAdapter(object : OnSceneDetailClickListener {
            override fun onConditionClick(index: Int) {
                if (index == -1) {
                    return
                }
                // Reads the scene at click time, so the index refers to the list from the latest
                // emission. A condition marked as deleted shows a toast instead of opening the
                // editor.
                viewModel.sceneDetail.value?.conditions?.get(index)?.let { condition ->
                    if (condition.isDevDelMark) {
                        UIUtil.showToast(
                            requireContext(),
                            getString(R.string.thing_scene_device_remove_tip)
                        )
                    } else {
                        // 前往编辑页
                        SceneUtil.launchEditCondition(
                            condition,
                            requireActivity(),
                            index
                        )
                    }
                }
            }

            override fun onActionClick(index: Int) {}

        })
        // Must run after conditionAdapter is built, because initConditionList attaches it to the
        // RecyclerView.
        initConditionList()

        binding.ivConditionAdd.setOnClickListener {
            // Only manual scenes are checked. When their first condition has entityType 99, adding
            // is refused with a toast, and the collector dims this button to 0.4 in the same case.
            if (viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                val isControlDevice = viewModel
                    .sceneDetail
                    .value
                    ?.conditions
                    ?.firstOrNull()
                    ?.entityType == 99
                if (isControlDevice) {
                    UIUtil.showToast(
                        requireContext(),
                        getString(R.string.scene_maunal_execute_not_add_condition)
                    )
                    return@setOnClickListener
                }

            }
            showConditionDialogFragment()
        }
        // The empty-state text opens the dialog without the manual-scene check.
        binding.tvEmptyCondition.setOnClickListener {
            showConditionDialogFragment()
        }
        binding.tvConditionTip.setOnClickListener {
            // Index 0 of the action sheet maps to AND, and any other index maps to OR.
            ThingCommonActionSheet.Builder(requireContext())
                .setOptionsAllCaps(false)
                .setOptions(
                    listOf(
                        getString(R.string.scene_condition_type_and),
                        getString(R.string.scene_condition_type_or)
                    )
                ) { _, index, _ ->
                    val match = if (index == 0) {
                        ConditionMatch.MATCH_TYPE_AND
                    } else {
                        ConditionMatch.MATCH_TYPE_OR
                    }
                    val currentMatch = ConditionMatch
                        .getByValue(viewModel.sceneDetail.value?.matchType)
                    // Picking the match type already in use returns without updating the view
                    // model.
                    if (currentMatch == match) {
                        return@setOptions
                    }
                    // A switch to AND is refused when hasConditionConflict reports a conflict for
                    // the scene. A switch to OR is not checked.
                    if (match == ConditionMatch.MATCH_TYPE_AND &&
                        viewModel.sceneDetail.value?.let { scene -> hasConditionConflict(scene) } == true
                    ) {
                        UIUtil.showToast(
                            requireContext(),
                            getString(R.string.thing_scene_not_support_and_multi_condition)
                        )
                        return@setOptions
                    }

                    // Room ids become an ArrayList of Long, or an empty list when the scene or its
                    // roomIds is null. The call sends these ids with the chosen match, null for
                    // name, pre-conditions, color and icon, and false for showTop.
                    val roomIds = viewModel.sceneDetail.value
                        ?.roomIds
                        ?.map { it.toLong() }
                        ?.let { ArrayList(it) }
                        ?: ArrayList()
                    viewModel.updateSceneExtCondition(
                        sceneName = null,
                        scenePreConditions = null,
                        displayColor = null,
                        sceneIcon = null,
                        showTop = false,
                        bindRoomIds = roomIds,
                        conditionMatch = match
                    )
                }
                .show()
        }

        // Runs while the view's lifecycle is active and is cancelled with the view. Null emissions
        // are skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sceneDetail.collect {
                if (it == null) {
                    return@collect
                }
                // Hides the whole section for a bound panel, a non-null localParam or the scheme
                // without gateway. The early return leaves the list, tip and button as they were.
                if (it.isAlreadyBoundPanel() ||
                    viewModel.localParam != null ||
                    operateSceneScheme == OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY
                ) {
                    binding.root.isVisible = false
                    return@collect
                }

                // Null conditions count as empty here. They show the empty-state text and hide the
                // divider and the list.
                binding.tvEmptyCondition.isVisible = it.conditions.isNullOrEmpty()
                binding.viewDivider.isVisible = it.conditions?.isNotEmpty() == true
                binding.rvSceneDetailCondition.isVisible = it.conditions?.isNotEmpty() == true
                // Automation scenes always get 1.0. For other types, 0.4 is used when the first
                // condition's entityType is 99, otherwise 1.0. Example: a manual scene whose first
                // condition has entityType 99 gives 0.4.
                val conditionAddAlpha = when {
                    it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION -> 1.0f
                    else -> {
                        val isDevControlDevice = viewModel
                            .sceneDetail
                            .value
                            ?.conditions
                            ?.firstOrNull()
                            ?.entityType == 99

                        if (isDevControlDevice) {
                            0.4f
                        } else {
                            1.0f
                        }
                    }
                }
                binding.ivConditionAdd.alpha = conditionAddAlpha

                // The match tip is only shown for automation. Its text reads AND only when
                // matchType maps to MATCH_TYPE_AND, so a null or unmapped value shows OR.
                binding.tvConditionTip.isVisible =
                    it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                binding.tvConditionTip.text = getString(
                    if (ConditionMatch.getByValue(it.matchType) == ConditionMatch.MATCH_TYPE_AND) {
                        R.string.scene_condition_type_and
                    } else {
                        R.string.scene_condition_type_or
                    }
                )
                // A null condition list is submitted as null.
                conditionAdapter.submitList(it.conditions)
                // Runs on every emission that has conditions, so the device event can fire many
                // times for one scene.
                if (it.conditions?.isNotEmpty() == true) {
                    it.stateDevice()
                }

                // 场景类型发生变更时上报事件
                lastSceneType?.run {
                    // lastSceneType is null on the first emission, so no event fires then. It is a
                    // fragment field, so it keeps its value when the view is recreated. Example:
                    // MANUAL then AUTOMATION fires once, and a second AUTOMATION does not fire.
                    if (it.sceneType() != this) {
                        AnalysisUtil.eventMap(
                            "thing_qtfzvg4dkcyud0pdaq94a6il1i20weai",
                            mapOf("uid" to RelationUtil.user?.uid.orEmpty())
                        )
                    }
                }
                lastSceneType = it.sceneType()
            }
        }
    }

    private fun initConditionList() {
        val rvSceneDetailCondition = binding.rvSceneDetailCondition
        // The menu is closed first. Only direction -1, the right-side menu, removes the condition
        // at adapterPosition through the view model, and other directions do nothing.
        rvSceneDetailCondition.setSwipeMenuItemClickListener { menuBridge ->
            menuBridge.closeMenu()
            val direction: Int = menuBridge.direction // 根据菜单方向，区分左右两侧
            val adapterPosition = menuBridge.adapterPosition // 这里不是 position 哦。
            // 右侧菜单：删除条件
            if (direction == -1) {
                viewModel.removeCondition(adapterPosition)
            }
        }

        // Adds one full-height red delete item to the right menu only, with its width taken from
        // delete_menu_width. The left menu is left empty.
        rvSceneDetailCondition.setSwipeMenuCreator { leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, viewType: Int ->
            val width = rvSceneDetailCondition.resources.getDimensionPixelSize(
                R.dimen.delete_menu_width
            )
            val delete = SwipeMenuItem(requireContext())
                .setBackgroundColorResource(R.color.color_FF0000)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu!!.addMenuItem(delete)
        }

        // 关闭默认条目动画
        rvSceneDetailCondition.itemAnimator = null
        // The adapter is attached after the swipe listener and menu creator are set.
        rvSceneDetailCondition.adapter = conditionAdapter
    }

    private fun showConditionDialogFragment() {
        // A scene with a non-empty id counts as edit mode, which picks one of the two events. The
        // dialog is then shown with the same scheme, tagged by its class name.
        val isEditModel = viewModel.sceneDetail.value?.id.isNullOrEmpty().not()
        // 普通场景编辑页 添加条件 按钮
        if (isEditModel) {
            AnalysisUtil.eventMap("thing_tf343ql517diuxe2o5dtvlg35vkbx0xu")
        } else {
            AnalysisUtil.eventMap("thing_8mlx1tgmbuiisivpccvaven6mpizzgy5")
        }
        ConditionDialogFragment.newInstance(operateSceneScheme)
            .show(childFragmentManager, ConditionDialogFragment::class.java.name)
    }

    /**
     * generateDeviceInfo gives a pair: the first value goes under thingId and the second under
     * thingName. A non-empty id picks the edit event, otherwise the add event is sent. Any
     * exception, including null conditions, is printed and swallowed, so the collector keeps
     * running.
     */
    private fun NormalScene.stateDevice() {
        try {
            val conditions = this.conditions!!
            val pair = conditions.generateDeviceInfo()

            val map = mutableMapOf<String, String>()
            map["thingId"] = pair.first
            map["thingName"] = pair.second
            val isEditModel = this.id.isNullOrEmpty().not()
            if (isEditModel) { // 普通场景编辑页 设备条件存在 设备名称事件
                AnalysisUtil.eventMap("thing_k2wez2ipesfculsxq3izz8j9z1hn6zto", map)
            } else { // 普通场景添加页 设备条件存在 设备名称事件
                AnalysisUtil.eventMap("thing_shp5z705d2eh5uuankcsj5ny1p8uaa5n", map)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
