/*
 * Maps condition data to a UI row, using the datapoint name as the option text.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.model.device.DeviceConditionData

fun DeviceConditionData.mapToConditionDatapointUIData() : ConditionDatapointUIData {
    return ConditionDatapointUIData(datapointId,datapointName)
}
