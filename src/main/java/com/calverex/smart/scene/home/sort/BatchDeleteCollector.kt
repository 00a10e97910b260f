/*
 * Applies a batch delete result to the shared view model: on success it trims the scene list and
 * marks it changed, and in every case it forwards the result.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector

internal class BatchDeleteCollector(
    private val finalDelBatchScene: List<NormalScene>,
    private val viewModel: SceneSortViewModel
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.succeeded) {
            // Each scene in the batch is reported through deleteSendTianYanEvent before the list
            // is updated.
            finalDelBatchScene.forEach(viewModel::deleteSendTianYanEvent)
            // A new list copy is emitted instead of mutating the current one, and removeAll drops
            // every entry equal to any scene in the batch.
            viewModel._normalList.emit(viewModel._normalList.value.toMutableList().apply { removeAll(finalDelBatchScene) })
            viewModel.listChanged = true
        }
        viewModel._batchDeleteResult.emit(value)
    }
}
