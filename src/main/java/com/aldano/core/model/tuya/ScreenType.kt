package com.aldano.core.model.tuya

/**
 * Which account flow a code-sending, verification or password screen serves. [type] is the
 * purpose the SDK's sendVerifyCodeWithUserName/checkCodeWithUserName take (1 register,
 * 3 reset password); the bind and change flows go through the binding calls and never send it.
 */
enum class ScreenType(val type: Int) {
    REGISTER(1),
    RESET_PASSWORD(3),
    CANCEL_ACCOUNT(8),
    BIND_PHONE(0),
    BIND_EMAIL(0),
    CHANGE_PHONE(0),
    CHANGE_EMAIL(0),
}
