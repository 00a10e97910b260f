/*
 * Immutable holder for a titled boolean state, its display text, optional icon font and dp.
 */
package com.aldano.core.model.ui

data class HOperableDp(
    val title: String,
    val valueText: String,
    val iconFont: String?,
    val value: Boolean,
    val dp: String
)
