/*
 * Row data that pairs a datapoint id with its option text.
 */
package com.calverex.smart.scene.device.datapoint

data class ConditionDatapointUIData(
    val datapointId: Long,
    val datapointOption: String,
)
