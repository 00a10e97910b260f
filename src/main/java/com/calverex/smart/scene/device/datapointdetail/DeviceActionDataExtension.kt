/*
 * Decides whether a device action is a colour-temperature datapoint under a given strategy. It
 * looks up the device's product standard config and picks the function schema linked to the
 * action's dpId. Then it checks the schema's standard and strategy codes and the action's dpCode.
 */
package com.calverex.smart.scene.device.datapointdetail

import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.sdk.bean.ProductStandardConfig

/**
 * Returns the first schema whose relationDpIdMaps holds dpId among its values. A null or empty
 * list, null entries and empty maps are skipped. It returns null when nothing matches.
 */
private fun getFunctionSchemaBeans(
    functionSchemaList: List<ProductStandardConfig.FunctionSchemaBean?>? = null,
    dpId: Int
): ProductStandardConfig.FunctionSchemaBean? {
    if (functionSchemaList != null && functionSchemaList.isNotEmpty()) {
        for (functionSchemaBean in functionSchemaList) {
            val map = functionSchemaBean?.relationDpIdMaps
            if (map != null && map.isNotEmpty()) {
                if (map.containsValue(dpId)) {
                    return functionSchemaBean
                }
            }
        }
    }
    return null
}

fun DeviceActionData.isMatterColorTempDp(devId: String): Boolean {
    var device = DeviceUtil.getDevice(devId)
    var productStandardConfig = device?.productStandardConfig

    var functionSchemaBeans = getFunctionSchemaBeans(
        productStandardConfig?.functionSchemaList,
        dpId
    )

    // All three tests must pass. A missing device, config or schema makes the first test fail, so
    // the result is false.
    if (functionSchemaBeans?.standardCode?.startsWith("temp_value") == true
        && functionSchemaBeans?.strategyCode?.startsWith("zm_matter") == true
        && dpCode == "color_temp_control"
    ){
        return true
    }
    return false
}
