/*
 * Bundles a switch type, its boolean value and dp key for embedding in Room rows.
 */
package com.aldano.core.data.local.room.entity.device

import com.aldano.core.model.ui.HSwitchType

data class SwitchDpEmbedded(
    val type: HSwitchType,
    val value: Boolean,
    val dp: String,
)
