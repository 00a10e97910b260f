/*
 * Defines three composable lambdas. Each calls StyledButton with the same platform placeholder
 * string and an empty click handler, and they differ only in the ButtonType they pass.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable

/**
 * Passes no type, so StyledButton's own default for that parameter applies.
 */
val defaultButtonContent: @Composable () -> Unit = {
    StyledButton(
        text = android.R.string.untitled,
        onClick = { }
    )
}

val outlinedButtonContent: @Composable () -> Unit = {
    StyledButton(
        text = android.R.string.untitled,
        type = ButtonType.OutLined,
        onClick = { }
    )
}

val emptyButtonContent: @Composable () -> Unit = {
    StyledButton(
        text = android.R.string.untitled,
        type = ButtonType.Empty,
        onClick = { }
    )
}
