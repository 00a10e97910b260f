package com.calverex.smart.scene.model.constant

/**
 * Data types of a device data point, named as in the device schema.
 */
enum class DatapointType(val type: String) {
    DATAPOINT_TYPE_BOOL("bool"),
    DATAPOINT_TYPE_VALUE("value"),
    DATAPOINT_TYPE_ENUM("enum"),
    DATAPOINT_TYPE_STRING("string"),
    DATAPOINT_TYPE_RAW("raw"),
    DATAPOINT_TYPE_BITMAP("bitmap"),
    DATAPOINT_TYPE_STRUCT("struct"),
    DATAPOINT_TYPE_ARRAY("array");

    companion object {
        @JvmStatic
        fun getByValue(value: String?): DatapointType? = entries.firstOrNull { it.type == value }
    }
}
