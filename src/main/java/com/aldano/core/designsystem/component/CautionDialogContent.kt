/*
 * Wraps one showCautionDialog call with a fixed Korean title and body, the platform OK and Cancel
 * labels, and empty primary, secondary and dismiss callbacks.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable

val cautionDialogContent: @Composable () -> Unit = {
    showCautionDialog(
        title = "비밀번호 3/5회 오류",
        body = "3회 연속 비밀번호가 일치하지 않았어요.",
        primaryButtonText = android.R.string.ok,
        secondaryButtonText = android.R.string.cancel,
        onPrimaryClick = {},
        onSecondaryClick = {},
        onDismissRequest = {}
    )
}
