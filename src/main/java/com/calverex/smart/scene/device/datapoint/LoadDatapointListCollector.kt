/*
 * Copies panel-binding, all-devices and Zigbee-local flags and any scene actions from each emitted
 * scene result into the shared view model.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.business.extensions.hasZigbeeStandardInfo
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

internal class LoadDatapointListCollector<T>(
    private val viewModel: ActionDatapointListViewModel,
    private val zigbeeDevId: String?
) : FlowCollector<Result<NormalScene>> {
    override suspend fun emit(value: Result<NormalScene>) {
        // Results whose data is null leave all view-model fields unchanged.
        value.getData()?.let { scene ->
            viewModel.isBoundForPanel = scene.isAlreadyBoundPanel()
            viewModel.isAllDevice = scene.panelType == PanelType.ALL_DEVICES.ordinal
            // Because && binds before ||, a non-null zigbeeDevId alone yields true, yet an
            // all-devices panel always yields false.
            viewModel.isZigbeeLocalInEdit =
                (scene.isBoundForPanel && scene.hasZigbeeStandardInfo || zigbeeDevId != null) && !viewModel.isAllDevice
            // A null action list keeps the earlier list.
            scene.actions?.let {
                viewModel.existSceneActionList = it
            }
        }
    }

}
