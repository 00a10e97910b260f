package com.aldano.tuya.instance

/**
 * Tuya FCM token 등록 인스턴스
 */
interface TuyaFcmInstance {

    /** Tuya push 서버에 FCM token 등록 */
    fun registerToken(token: String)
}
