package com.aldano.core.model.tuya

/**
 * Which account flow a code-sending, verification or password screen serves.
 */
enum class ScreenType {
    REGISTER,
    RESET_PASSWORD,
    CANCEL_ACCOUNT,
    BIND_PHONE,
    BIND_EMAIL,
    CHANGE_PHONE,
    CHANGE_EMAIL,
}
