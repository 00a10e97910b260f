/*
 * Serializable image reference; absent tintColor or isDeleted decode to defaults.
 */
package com.aldano.core.model.ui

import kotlinx.serialization.Serializable

@Serializable
data class HImageSummary(
    val imageUrl: String,
    val tintColor: String? = null,
    val isDeleted: Boolean = false,
)
