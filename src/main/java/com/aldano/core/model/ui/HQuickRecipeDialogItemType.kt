/*
 * Closed set of item kinds, so `when` expressions over it need no else branch.
 */
package com.aldano.core.model.ui

sealed interface HQuickRecipeDialogItemType {
    data object DeviceControl : HQuickRecipeDialogItemType
    data object Recipe: HQuickRecipeDialogItemType
}
