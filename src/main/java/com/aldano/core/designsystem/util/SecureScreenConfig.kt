package com.aldano.core.designsystem.util

/**
 * 화면 보안(secure screen) 적용 여부를 담는 전역 설정. 기본값은 true.
 */
object SecureScreenConfig {
    @Volatile
    var secureEnabled: Boolean = true
        /**
         * Writes go only through setSecureEnabled. Volatile makes them visible across threads.
         */
        private set

    fun setSecureEnabled(value: Boolean) {
        secureEnabled = value
    }
}
