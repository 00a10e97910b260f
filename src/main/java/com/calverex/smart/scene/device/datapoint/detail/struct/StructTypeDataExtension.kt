/*
 * Turns struct-type datapoint models into UI rows and tests whether a struct property has a
 * selection. Value-type properties show their stored value joined with the first operator whose
 * flag is set. Other types use the first checked property value. The single-property check and the
 * whole-struct check use the same per-type test.
 */
package com.calverex.smart.scene.device.datapoint.detail.struct

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.valueStatusMap
import com.calverex.smart.scene.device.datapoint.detail.OptionsUIData
import com.calverex.smart.scene.device.datapoint.detail.PropertyUIData
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.OtherTypeData
import com.calverex.smart.scene.model.device.StructTypeData
import com.calverex.smart.scene.model.device.StructTypePropertyData
import com.calverex.smart.scene.model.device.StructTypeValueData

fun OtherTypeData.mapToOptionsUIData(): OptionsUIData {
    return OptionsUIData(
        datapointKey,
        datapointOption,
        checked,
        virtualItem,
        durationTime
    )
}

/**
 * Struct values carry no virtual flag or duration, so these slots are always false and null.
 */
fun StructTypeValueData.mapToOptionsUIData(): OptionsUIData {
    return OptionsUIData(
        propertyValueKey,
        propertyValueOption,
        checked,
        false,
        null
    )
}

fun StructTypeData.mapToPropertyUIDataList(): List<PropertyUIData> {
    return properties.map {
        val propertyValue = when (it.basicData.type) {
            DatapointType.DATAPOINT_TYPE_VALUE -> {
                // Null valueData or null value gives an empty control string.
                val control = it.valueData?.value?.toString().orEmpty()
                // Operators are pairs, and the one chosen is the first whose second element is
                // true.
                val condition = it.valueData?.operators?.firstOrNull { op -> op.second }
                val value = condition?.run {
                    // With no chosen operator, orEmpty makes the text empty. An empty control also
                    // gives empty text, so no bare operator is shown.
                    return@run if (control.isEmpty()) {
                        control
                    } else {
                        // Prefer the localized operator label, fall back to the raw operator
                        val valueStatus = valueStatusMap[first]
                        val valueStatusText = if (valueStatus != null) {
                            MicroContext.getApplication().getString(valueStatus)
                        } else {
                            null
                        }
                        // With control "30", a label "Greater than" gives "Greater than 30". With
                        // no label, an operator ">" gives ">30".
                        if (!valueStatusText.isNullOrEmpty()) {
                            "$valueStatusText $control"
                        } else {
                            first + control
                        }
                    }
                }.orEmpty()
                // The first element becomes the raw value and the second becomes the display text
                // in PropertyUIData.
                control to value
            }

            else -> {
                // If no property value is checked, both key and option become empty strings.
                it.optionsData?.propertyValues?.firstOrNull { op -> op.checked }?.run {
                    propertyValueKey to propertyValueOption
                } ?: ("" to "")
            }
        }
        PropertyUIData(
            it.basicData.propertyKey,
            it.basicData.propertyOption,
            propertyValue.first,
            propertyValue.second
        )
    }
}

fun StructTypePropertyData.hasConfigured(): Boolean {
    return when (basicData.type) {
        DatapointType.DATAPOINT_TYPE_VALUE -> {
            // Both a non-null value and a selected operator are required. A value with no chosen
            // operator still counts as unconfigured.
            valueData?.value != null && valueData?.operators?.any { item -> item.second } == true
        }

        else -> optionsData?.propertyValues?.firstOrNull { it.checked } != null
    }
}

/**
 * Returns true at the first configured property. An empty property list gives false.
 */
fun StructTypeData.hasPropertyConfigured(): Boolean {
    if (properties.isEmpty()) return false
    properties.forEach {
        val configured = when (it.basicData.type) {
            DatapointType.DATAPOINT_TYPE_VALUE -> {
                it.valueData?.value != null && it.valueData?.operators?.any { op -> op.second } == true
            }

            else -> it.optionsData?.propertyValues?.firstOrNull { op -> op.checked } != null
        }
        if (configured) return true
    }
    return false
}
