/*
 * Suspend operations for sign-up and password reset using verification codes; sending and checking
 * a code take a ScreenType, while registerAccount and resetPassword take the code directly.
 */
package com.aldano.tuya.instance

import com.aldano.core.model.tuya.ScreenType

interface TuyaRegisterInstance {

    suspend fun sendVerificationCode(
        account: String,
        screenType: ScreenType,
        countryCode: String,
    )

    suspend fun registerAccount(
        account: String,
        password: String,
        verificationCode: String,
        countryCode: String,
    )

    suspend fun verifyCode(
        account: String,
        verificationCode: String,
        screenType: ScreenType,
        countryCode: String,
    )

    suspend fun resetPassword(
        account: String,
        password: String,
        verificationCode: String,
        countryCode: String,
    )
}
