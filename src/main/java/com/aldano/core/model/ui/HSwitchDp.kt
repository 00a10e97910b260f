/*
 * Immutable holder of a switch kind, its boolean value and dp.
 */
package com.aldano.core.model.ui

data class HSwitchDp(
    val type: HSwitchType,
    val value: Boolean,
    val dp: String
)
