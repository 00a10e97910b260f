/*
 * Holds a dialog title and its ordered list of quick recipe items.
 */
package com.aldano.core.model.ui

data class HQuickRecipeDialogData(
    val title: String,
    val items: List<HQuickRecipeDialogItem>
)
