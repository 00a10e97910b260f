package com.aldano.feature.auth.enter.password

import androidx.annotation.StringRes
import com.aldano.core.designsystem.R

/**
 * Local validation errors of the password form, each with the message shown under the fields.
 */
enum class PasswordError(@StringRes val messageRes: Int) {
    Policy(R.string.password_error_policy),
    Mismatch(R.string.password_error_mismatch),
}
