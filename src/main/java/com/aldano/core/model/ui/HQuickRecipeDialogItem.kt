/*
 * One dialog row combining its kind, labels, icon, offline flag and optional timer seconds.
 */
package com.aldano.core.model.ui

data class HQuickRecipeDialogItem(
    val id: String,
    val type: HQuickRecipeDialogItemType,
    val name: String,
    val actionText: String,
    val icon: HQuickRecipeDialogIcon,
    val isOffline: Boolean,
    val timerSeconds: Int?
)
