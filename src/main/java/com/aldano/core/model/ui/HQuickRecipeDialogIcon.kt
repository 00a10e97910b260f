/*
 * Closed set of dialog icons, where only Recipe allows a null URL.
 */
package com.aldano.core.model.ui

sealed interface HQuickRecipeDialogIcon {
    data class Device(
        val iconUrl: String
    ) : HQuickRecipeDialogIcon

    data class Recipe(
        val iconUrl: String?
    ) : HQuickRecipeDialogIcon
}
