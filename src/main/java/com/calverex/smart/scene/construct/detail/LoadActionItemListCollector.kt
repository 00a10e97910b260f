/*
 * Builds the scene's action list each time a device action result arrives and publishes it to the
 * model's _actionItemList. The order is: an optional armed-state action, the caller's original
 * items, a batch-control entry right after the first dpIssue item, an optional AI action, then the
 * device actions. An installed list container may rewrite the final list before it is emitted.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.getAIAction
import com.calverex.smart.scene.business.extensions.getArmedStateAction
import com.calverex.smart.scene.business.extensions.getBatchControlAction
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class LoadActionItemListCollector<T>(
    private val model: NormalSceneDetailViewModel,
    private val oriActionList: MutableList<ActionItem>,
    private val isManual: Boolean
) : FlowCollector<Result<List<ActionItem>>> {
    override suspend fun emit(result: Result<List<ActionItem>>) {
        // A null payload contributes no device actions.
        var deviceActionList: List<ActionItem> =
            result.getData() ?: emptyList()
        // Only the first value of the security switch flow is taken, and a non-success result
        // counts as switched off.
        val securitySwitchOpen = model.loadSecuritySwitchUsecase(Unit).first().successOr(false)
        val armAction = when {
            securitySwitchOpen -> {
                val originAction =
                    (model._sceneDetail.value as? NormalScene)?.actions?.find { it.actionExecutor == "armedState" }
                // The second argument tells whether the current scene already had an armedState
                // action.
                getArmedStateAction(isManual, originAction != null)
            }

            else -> null
        }
        // Without an armed action, the later adds go into oriActionList itself rather than into a
        // copy.
        val actionList: MutableList<ActionItem> = armAction?.let {
            arrayListOf(it).apply { addAll(oriActionList) }
        } ?: oriActionList
        // 判断是否需要批量控制这个 action
        if (ConfigUtil.isBatchControlDeviceOpen()) {
            val deviceIssueAction = actionList.find { it.actionType == "dpIssue" }
            if (deviceIssueAction != null) {
                val issueIndex = actionList.indexOf(deviceIssueAction)
                if (issueIndex >= 0) {
                    val batchControlDeviceAction = getBatchControlAction(isManual, false)
                    // Example: if dpIssue sits at index 2, the batch-control action lands at index
                    // 3, just after it.
                    actionList.add(issueIndex + 1, batchControlDeviceAction)
                }
            }
        }
        if (model.isAiChatEnabled) {
            actionList.add(
                getAIAction(isManual)
            )
        }

        deviceActionList.let {
            actionList.addAll(it)
        }
        model._actionItemList.emit(
            SceneActionExtPlugUtil.mActionListContainer?.getSceneActionList(actionList) ?: actionList
        )
    }
}
