/*
 * Handles a batch room change result by setting a flag and then forwarding the result.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

internal class BatchModifyCollector(
    private val viewModel: SceneSortViewModel
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        // successOr(false) treats a failed result as false, so only a successful true sets
        // listChanged.
        if (value.successOr(false)) {
            viewModel.listChanged = true
        }
        viewModel._modifyRoomResult.emit(value)
    }
}
