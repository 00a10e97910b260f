/*
 * Describes which dialog body to show. Text carries no data, while TextField holds the current
 * value, change and done callbacks, a maxLength defaulting to 24 and an optional error.
 */
package com.aldano.core.designsystem.component

import androidx.annotation.StringRes

sealed interface DialogType {
    data object Text : DialogType
    data class TextField(
        @StringRes val hintRes: Int?,
        val text: String = "",
        val onValueChange: (String) -> Unit,
        val onKeyboardDoneAction: () -> Unit,
        val maxLength: Int = 24,
        val errorMessage: String? = null,
    ) : DialogType
}
