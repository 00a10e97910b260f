/*
 * Extends TuyaException, passing the code and message through and adding masked phone and email
 * values.
 */
package com.aldano.core.model.tuya

class TuyaMfaException(
    code: String?,
    message: String?,
    val maskedPhone: String,
    val maskedEmail: String
) : TuyaException(code, message)
