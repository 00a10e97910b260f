/*
 * Rebuilds the view model's chosen scenes from each emitted item list and publishes the new count.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import kotlinx.coroutines.flow.FlowCollector

internal class ChooseListCollector(private val viewModel: SceneSortViewModel) : FlowCollector<List<NormalSceneChooseItem>> {
    override suspend fun emit(value: List<NormalSceneChooseItem>) {
        // Clearing first keeps only the current selection. Unchecked items are dropped and a null
        // name becomes empty, so three items with two checked give size 2.
        viewModel.chooseList.clear()
        viewModel.chooseList.addAll(
            value.filter { it.checked }
                .map { it.id to it.name.orEmpty() }
        )
        L.i("SceneSortViewModel", "normalSceneChooseItemList on collect, choose size: ${viewModel.chooseList.size}")
        viewModel._chooseSize.emit(viewModel.chooseList.size)
    }
}
