package com.aldano.tuya.instance

/**
 * Tuya 설정 인스턴스
 *
 * 기능 활성화 여부를 담당
 *
 */
interface TuyaSettingInstance {

    /**
     * 상태 값
     *
     * @return 기능 활성화 Boolean
     */
    fun isEnabled(): Boolean

    /**
     * Setter
     *
     */
    fun setEnabled(enabled: Boolean)
}
