/*
 * Holds a login dialog's text resource ids and the action bound to each button; the enums list
 * dialog variants and button actions.
 */
package com.aldano.feature.auth.enter.login

internal data class LoginDialogConfig(
    val titleRes: Int,
    val bodyRes: Int,
    val primaryButtonRes: Int,
    val secondaryButtonRes: Int,
    val primaryAction: LoginDialogAction,
    val secondaryAction: LoginDialogAction
)

enum class LoginDialogType { PasswordError3or4, PasswordError5, PasswordErrorLevel2, PasswordErrorLevel3 }

enum class LoginDialogAction { Dismiss, ResetPassword }
