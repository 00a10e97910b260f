package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.constant.DatapointType

/**
 * A data point of a device offered as a condition: which device and data point, its kind, and the
 * choice being edited (a value with its comparison, or one of its options).
 */
data class DeviceConditionData(
    val deviceId: String,
    val datapointType: DatapointType,
    val datapointId: Long,
    val datapointName: String,
    val deviceIcon: String?,
    val valueTypeData: ValueTypeData?,
    val otherTypeData: List<OtherTypeData>?,
    var entityType: Int?,
    val extraInfo: DeviceConditionExtraInfo?,
    val mcGroups: List<String>?,
) {
    var structTypeData: StructTypeData? = null
    var jumpUrl: String? = null
}

/** The duration rule of a data point: its kind and the longest window, and the window chosen. */
data class DeviceConditionExtraInfo(
    val calType: String?,
    val maxSeconds: Long?,
    var timeWindow: Long? = null,
)

/**
 * A number data point: the chosen value, the comparisons as (operator, chosen) pairs, and the
 * data point's unit, range, scale and step.
 */
data class ValueTypeData(
    var value: Int,
    val operators: List<Pair<String, Boolean>>,
    val unit: String,
    val min: Int,
    val scale: Int,
    val max: Int,
    val step: Int,
)

/** One option of a data point (its key and label), whether it is chosen. */
data class OtherTypeData(
    val datapointKey: String,
    val datapointOption: String,
    val checked: Boolean,
    val virtualItem: Boolean? = false,
    val durationTime: String? = null,
)

/** The properties of a struct data point. */
data class StructTypeData(val properties: List<StructTypePropertyData>)

/** One property of a struct data point and what is chosen for it. */
data class StructTypePropertyData(
    val basicData: StructTypePropertyBasicData,
    val valueData: StructTypePropertyValueData? = null,
    val optionsData: StructTypePropertyOptionsData? = null,
    val configuring: Boolean = false,
)

data class StructTypePropertyBasicData(
    val propertyKey: String,
    val propertyOption: String,
    val type: DatapointType,
)

data class StructTypePropertyValueData(
    var value: Int?,
    val operators: List<Pair<String, Boolean>>,
    val unit: String,
    val scale: Int,
    val min: Int,
    val max: Int,
    val step: Int,
)

data class StructTypePropertyOptionsData(val propertyValues: List<StructTypeValueData>?)

data class StructTypeValueData(
    val propertyValueKey: String,
    val propertyValueOption: String,
    val checked: Boolean,
)
