/*
 * Holds one selectable option: its key, display text, checked state, and optional virtual-item and
 * duration values.
 */
package com.calverex.smart.scene.device.datapoint.detail

data class OptionsUIData(val optionKey: String,
                         val optionDisplay: String,
                         val checked: Boolean,
                         val virtualItem: Boolean? = false,
                         val durationTime: String? = null)
