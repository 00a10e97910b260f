/*
 * Collects the edited scene flow and hands the scene's conditions, with the stored index and
 * genre, to the view model's dealConditionList. Emissions with no data or null conditions are
 * dropped, so they publish nothing.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

internal class DatapointDetailSceneCollector(
    private val viewModel: ConditionDatapointListViewModel,
    private val index: Int?,
    private val conditionGenre: Int,
) : FlowCollector<Result<NormalScene>> {
    override suspend fun emit(value: Result<NormalScene>) {
        val sceneData = value.getData() ?: return
        val sceneConditions = sceneData.conditions ?: return
        viewModel.dealConditionList(sceneConditions, index, conditionGenre)
    }
}
