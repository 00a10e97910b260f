/*
 * Row data for one struct property; the holder shows propertyOption as the title and valueDisplay
 * as the info text.
 */
package com.calverex.smart.scene.device.datapoint.detail

data class PropertyUIData(
    val propertyKey: String,
    val propertyOption: String,
    val value: String,
    val valueDisplay: String
)
