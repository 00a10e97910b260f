/*
 * Immutable display item pairing a title with value text, plus an optional unit and icon font.
 */
package com.aldano.core.model.ui

data class HDisplayDp(
    val title: String,
    val valueText: String,
    val unit: String?,
    val iconFont: String?,
    val dp: String
)
