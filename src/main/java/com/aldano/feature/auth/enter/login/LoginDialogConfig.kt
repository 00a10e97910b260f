package com.aldano.feature.auth.enter.login

/**
 * Fields ending in Res hold resource IDs. Each button is paired with its own action.
 */
private data class LoginDialogConfig(
    val titleRes: Int,
    val bodyRes: Int,
    val primaryButtonRes: Int,
    val secondaryButtonRes: Int,
    val primaryAction: LoginDialogAction,
    val secondaryAction: LoginDialogAction
)
