/*
 * Turns each emitted scene list into choose items and publishes them, passing the currently chosen
 * scene ids so that mapToNormalSceneChooseItem can mark the selection.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.mapToNormalSceneChooseItem
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

internal class NormalListCollector(private val viewModel: SceneSortViewModel) : FlowCollector<List<NormalScene>> {
    override suspend fun emit(value: List<NormalScene>) {
        L.i("SceneSortViewModel", "normalList on collect, normalList size: ${value.size}")
        viewModel._normalSceneChooseItemList.emit(
            value.asSequence()
                .map {
                    // The key list is rebuilt for every scene from chooseList as it stands at
                    // mapping time, taking the scene id from each chosen pair.
                    val keyList = viewModel.chooseList.map { pair -> pair.first }
                    it.mapToNormalSceneChooseItem(keyList)
                }
                .toList()
        )
    }
}
