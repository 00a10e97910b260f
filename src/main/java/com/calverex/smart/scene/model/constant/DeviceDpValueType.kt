package com.calverex.smart.scene.model.constant

/**
 * Input types a value data point may declare in its schema extension.
 */
enum class DeviceDpValueType(val type: String) {
    DP_VALUE_TYPE_NORMAL("normal"),
    DP_VALUE_TYPE_PERCENT("percent"),
    DP_VALUE_TYPE_PERCENT_1("percent1"),
    DP_VALUE_TYPE_COUNTDOWN("countdown"),
    DP_VALUE_TYPE_COUNTDOWN_1("countdown1");
}
