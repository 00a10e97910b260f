/*
 * Applies a single scene delete result: on success it reports the scene, removes the matching
 * entry from the scene list and marks the list changed, and in every case it forwards the result.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteSceneCollector(
    private val viewModel: SceneSortViewModel,
    private val deletedScene: NormalScene,
    private val sceneId: String
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.succeeded) {
            viewModel.deleteSendTianYanEvent(deletedScene)
            // The entry is looked up by sceneId. If none matches, no new list is emitted and
            // listChanged is left as it was, though the event has already been sent.
            viewModel._normalList.value.find { it.id == sceneId }?.let { scene ->
                viewModel._normalList.emit(viewModel._normalList.value.toMutableList().apply { this.remove(scene) })
                viewModel.listChanged = true
            }
        }
        viewModel._deleteResult.emit(value)
    }
}
