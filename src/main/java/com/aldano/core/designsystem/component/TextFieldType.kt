package com.aldano.core.designsystem.component

/**
 * What a HejhomeTextField holds: plain text, a password (masked, with a visibility toggle) or a
 * numeric verification code.
 */
enum class TextFieldType {
    Plain,
    Password,
    VerificationCode,
}
