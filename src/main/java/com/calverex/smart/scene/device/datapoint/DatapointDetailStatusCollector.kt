/*
 * Collects the edited status-conditions flow, which loadDatapointDetail uses for genres other than
 * trigger. It forwards the condition list, with the stored index and genre, to dealConditionList.
 * Any emission whose result has no data or whose conditions are null is dropped.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

internal class DatapointDetailStatusCollector(
    private val viewModel: ConditionDatapointListViewModel,
    private val index: Int?,
    private val conditionGenre: Int,
) : FlowCollector<Result<StatusConditions<SceneCondition>>> {
    override suspend fun emit(value: Result<StatusConditions<SceneCondition>>) {
        val statusDataList = value.getData() ?: return
        val statusConditions = statusDataList.conditions ?: return
        viewModel.dealConditionList(statusConditions, index, conditionGenre)
    }
}
