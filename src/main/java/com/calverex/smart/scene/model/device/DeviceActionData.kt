package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.constant.LightType

/**
 * A data point of a device offered as an action: its id, name and code, its kind, and the value
 * being edited (a number in its range, or one of its options).
 */
class DeviceActionData(
    val dpId: Int,
    val dpName: String,
    val dpCode: String?,
    val datapointType: DatapointType,
    val dpValueType: DeviceDpValueType,
    val dpValueTypeData: DpValueTypeData,
    val dpEnumTypeData: DpEnumTypeData,
    val editable: Boolean = true,
) {
    var lightType: LightType? = null
    var stepHighDpProperty: Any? = null
    var stepLowDpProperty: Any? = null
    private var capability: String? = null

    fun setCapability(capability: String?) {
        this.capability = capability
    }
}

/** A number data point's range, scale and unit, and the value being edited. */
class DpValueTypeData(
    val min: Int,
    val max: Int,
    val step: Int,
    val scale: Int,
    val unit: String,
    var currentValueKey: Any?,
)

/** The options of a data point (a switch's true/false, an enum's range) and the one being edited. */
class DpEnumTypeData(val value: List<String>, var currentIndex: Int)
