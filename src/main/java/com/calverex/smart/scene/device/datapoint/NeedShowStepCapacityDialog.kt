/*
 * Decides whether a device action should open the step-capability choice first, and posts that
 * flag with the action bean to the view model's _showStepDialog; light-type functions never get
 * it.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.device.datapointdetail.DpCodeType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean

/**

 * 如果是步长能力，先显示能力选择，再显示数据点页面
 */
 private suspend fun needShowStepCapacityDialog(deviceActionDetailBean: DeviceActionDetailBean,model: ActionDatapointListViewModel){
    val isLight = deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type
    // && binds before ||, so panel-bound devices qualify only with isAllDevice, and only the first
    // data entry's step properties count.
    val needShow = (model.isBoundForPanel
        && model.isAllDevice
        || !model.isBoundForPanel)
        && (deviceActionDetailBean.deviceActionDataList[0].stepHighDpProperty != null
        || deviceActionDetailBean.deviceActionDataList[0].stepLowDpProperty != null)
    if (isLight || !needShow) {
        model._showStepDialog.postValue(Pair(false,deviceActionDetailBean))
    } else {
        model._showStepDialog.postValue(Pair(true,deviceActionDetailBean))
    }
}
