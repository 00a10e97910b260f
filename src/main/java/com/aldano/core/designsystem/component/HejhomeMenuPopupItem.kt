/*
 * Bundles one menu popup entry's icon resource, label and click action.
 */
package com.aldano.core.designsystem.component

data class HejhomeMenuPopupItem(
    val iconRes: Int,
    val text: String,
    val onClick: () -> Unit,
)
