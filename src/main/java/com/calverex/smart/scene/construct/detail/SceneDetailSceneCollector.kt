/*
 * Renders the scene detail screen each time a NormalScene is emitted for the given
 * SceneDetailActivity. A null scene, or an activity that is finishing, leaves the screen
 * unchanged. Otherwise it hides the page loader, may open the delete dialog, and fills in the
 * name, effective time, status-condition count and local-execution tip. The view model's
 * name-editing state is read at the moment of emission and decides whether the effective time and
 * tip may show.
 */
package com.calverex.smart.scene.construct.detail

import androidx.core.view.isVisible
import com.calverex.smart.scene.business.extensions.effectiveTime
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.LinkageType
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 各种类型的场景详情更新时的处理
 */
internal class SceneDetailSceneCollector(
    private val sceneActivity: SceneDetailActivity
) : FlowCollector<NormalScene?> {
    override suspend fun emit(value: NormalScene?) {
        // Stops updates once the activity is finishing, so no views are changed while it closes.
        if (sceneActivity.isFinishing) {
            return
        }
        value?.let { scene ->
            sceneActivity.run {
                ProgressUtils.hideLoadingViewInPage()
                // If autoShowDeleteDialog returns true, the dialog opens as the scene arrives, and
                // its listener deletes through the view model.
                if (autoShowDeleteDialog()) {
                    showDeleteDialog(DeleteDialogListener(sceneActivity))
                }
                // A null editing state counts as not editing, the same as false.
                val notEditing = viewModel.nameEditing.value == false || viewModel.nameEditing.value == null
                binding.run {
                    scene.name?.let {
                        // A null name leaves both the edit field and the label with their earlier
                        // text.
                        etSceneName.setEditTextStr(it)
                        tvSceneName.text = it
                    }
                    tvEffectiveTime.text =
                        scene.effectiveTime(sceneActivity)
                    // This step can only make the effective time visible. Empty text or an active
                    // name edit leaves its earlier visibility in place.
                    if (tvEffectiveTime.text.isNullOrEmpty().not() && notEditing) {
                        tvEffectiveTime.isVisible = true
                    }
                    // Only automation scenes show the effect-scope cell, and all other types hide
                    // it.
                    val isAutoScene = scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                    if (isAutoScene) {
                        cellEffectScope.isVisible = true
                        //显示智能条件个数
                        cellEffectScope.infoText = (
                            if ((scene.statusConditions?.size ?: 0) > 0) {
                                // With three status conditions, for example, the cell shows the
                                // count string formatted with 3; a null or empty list gives an
                                // empty string. The size check above guards the !!.
                                getString(
                                    R.string.scene_status_condition_count,
                                    scene.statusConditions!!.size
                                )
                            } else ""
                        )
                        cellEffectScope.infoTextEllipsizeEnd = true
                    } else {
                        cellEffectScope.isVisible = false
                    }
                    // The branches are checked in order. A scene that is bound to a panel or has a
                    // local parameter, and whose panelType equals the NOT_ALL_DEVICES ordinal,
                    // gets the manual tip even if its linkageType is LOCAL or LAN.
                    if ((scene.isAlreadyBoundPanel() || viewModel.localParam != null) &&
                        scene.panelType == PanelType.NOT_ALL_DEVICES.ordinal
                    ) {
                        tvLocalTip.text = getString(R.string.scene_local_manual)
                        // The tip is hidden while the name is being edited, and the spacer shows
                        // only when both tip and effective time are visible.
                        tvLocalTip.isVisible = notEditing
                        // 添加间距
                        viewEffectiveTipSpace.isVisible =
                            tvLocalTip.isVisible && tvEffectiveTime.isVisible
                    } else if (scene.linkageType == LinkageType.LOCAL.value) {
                        tvLocalTip.text = getString(R.string.scene_local_smart)
                        tvLocalTip.isVisible = notEditing
                        // 添加间距
                        viewEffectiveTipSpace.isVisible =
                            tvLocalTip.isVisible && tvEffectiveTime.isVisible
                    } else if (scene.linkageType == LinkageType.LAN.value) {
                        tvLocalTip.text = getString(R.string.scene_lan_linkage)
                        tvLocalTip.isVisible = notEditing
                        // 添加间距
                        viewEffectiveTipSpace.isVisible =
                            tvLocalTip.isVisible && tvEffectiveTime.isVisible
                    }
                    // If no branch matched, the tip keeps its earlier text, and a click listener
                    // is attached only when that text is non-empty.
                    if (tvLocalTip.text.isNullOrEmpty().not()) {
                        tvLocalTip.setOnClickListener {
                            // The explanation depends on linkageType alone: LAN and LOCAL have
                            // their own info texts, and any other value gets the manual-scene
                            // info.
                            val localTip = when (scene.linkageType) {
                                LinkageType.LAN.value -> getString(R.string.scene_lan_linkage_info)
                                LinkageType.LOCAL.value -> getString(R.string.scene_local_smart_info)
                                else -> getString(R.string.scene_local_manual_info)
                            }
                            // Shows the chosen explanation in a dialog on the activity.
                            UIUtil.showTintDialog(sceneActivity, localTip)
                        }
                    }
                }
            }
        }
    }
}
